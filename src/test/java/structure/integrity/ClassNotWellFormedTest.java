/*
 * Feeds small ill-formed programs to Mfjc.parseString and checks the exception class each one
 * raises.
 */
package structure.integrity;

import compiler.Mfjc;

import java.util.Map;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ClassNotWellFormedTest {

	/**
	 * Each ill-formed class is refused by the parser with its own kind.
	 */
	@Test
	public void eachKindIsRaisedByTheParser() {
		// Map.of needs distinct keys, so each source appears once. Two sources map to ForbiddenId:
		// a predefined name used as a class name, and this used as a local variable.
		Map<String, Class<? extends ClassNotWellFormed>> cases = Map.of(
			"{ int foo(){ return 1; } int foo; }", ClassNotWellFormed.DuplicatedMemberName.class,
			"{ constructor(){} constructor(){} }", ClassNotWellFormed.MoreThanOneConstructor.class,
			"{ int x; int y; constructor(int a){ this.y = a; } }", ClassNotWellFormed.NotInitializedField.class,
			"{ int foo(int a, boolean a){ return 1; } }", ClassNotWellFormed.DuplicatedParameterName.class,
			"{ int foo(){ int x = 1; { int x = 2; } return x; } }", ClassNotWellFormed.VariableAlreadyDefined.class,
			"{ String = { } }", ClassNotWellFormed.ForbiddenId.class,
			"{ int foo(){ int this = 1; return 1; } }", ClassNotWellFormed.ForbiddenId.class,
			"{ A = { } B = implements outer.A, outer.A { } }", ClassNotWellFormed.DuplicatedSupertypeName.class);
		// Map.of has no fixed iteration order, so the cases run in an unspecified order, each on
		// its own.
		cases.forEach((source, kind) -> Assert.assertThrows(kind, () -> Mfjc.parseString(source)));
	}
}
