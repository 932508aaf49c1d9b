/*
 * Asserts that every matched node pair has equal hashCode values; a failure message names both
 * nodes.
 */
package brariTec;

import org.testng.AssertJUnit;

import structure.astNode.Ast;

public class VisitorCheckHash extends BrariTec{

	public VisitorCheckHash(Ast other) {
		super(other);
	}

	@Override
	public NoResult doOp(Ast e, Ast other) {

		AssertJUnit.assertEquals(e +" "+other, e.hashCode(), other.hashCode());

		return noResult;
	}

	
}
