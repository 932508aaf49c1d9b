/*
 * Asserts that every matched node pair of the two trees is equal, using TestNG's AssertJUnit.
 */
package brariTec;

import org.testng.AssertJUnit;

import structure.astNode.Ast;

public class VisitorCheckEquals extends BrariTec{

	public VisitorCheckEquals(Ast other) {
		super(other);
	}

	@Override
	public NoResult doOp(Ast e, Ast other) {
			AssertJUnit.assertEquals(e, other);
		return noResult;	}

}
