package structure.astNode;

import tools.MultiContainer;

/**
 * The member table of a class value, keyed by member name.
 */
@SuppressWarnings("serial")
public class Members extends MultiContainer<Ast.MemberName, Ast.Member> {
}
