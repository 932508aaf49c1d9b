package env;

import drameLor.AbsoluteName;

import java.util.ArrayList;

import primitiveType.MFJHelper;

import structure.astNode.Ast;

import briraVia.VisitorFollowAbsoluteName;

/**
 * The stack of class values in which a relative {@code ClassPath(n, p)} is read: n steps out from
 * the top, then down the nested classes named by p. Every operation returns a new environment.
 */
public class RunTimeEnv {
	private final ArrayList<Ast.BaseClassValue> stack;

	/**
	 * creates an empty {@code env.RunTimeEnv}
	 */
	public RunTimeEnv() {
		stack = new ArrayList<Ast.BaseClassValue>();
	}

	private RunTimeEnv(ArrayList<Ast.BaseClassValue> stack) {
		this.stack = stack;
	}

	/**
	 * The class values of {@code MFJHelper.wholeApplication} from the root down to name, one per
	 * frame of name, with the class of name itself on top.
	 */
	public RunTimeEnv(AbsoluteName name) {
		this();
		stack.add((Ast.BaseClassValue) MFJHelper.wholeApplication);
		AbsoluteName frame = new AbsoluteName();
		for (int i = 0; i < name.data.size(); i++) {
			frame.data.add(name.data.get(i));
			// A frame ends where the next element starts a new one (a String) or the name ends; it
			// is followed from the class value of the frame before.
			if (i + 1 == name.data.size() || name.data.get(i + 1) instanceof String) {
				stack.add((Ast.BaseClassValue) VisitorFollowAbsoluteName.run(frame, stack.get(stack.size() - 1)));
				frame = new AbsoluteName();
			}
		}
	}

	/**
	 * NONdestructive: bc becomes the top.
	 */
	public RunTimeEnv push(Ast.BaseClassValue bc) {
		ArrayList<Ast.BaseClassValue> result = new ArrayList<Ast.BaseClassValue>(stack);
		result.add(bc);
		return new RunTimeEnv(result);
	}

	/**
	 * NONdestructive: the nested classes along p, starting from the top, are pushed in turn.
	 */
	public RunTimeEnv in(Ast.Path p) {
		RunTimeEnv result = this;
		for (Ast.ClassName cn : p.classNames) {
			Ast.BaseClassValue top = result.stack.get(result.stack.size() - 1);
			result = result.push((Ast.BaseClassValue) top.members.get(Ast.NestedClass.class, cn).body);
		}
		return result;
	}

	/**
	 * true when cp reaches a class value (not a nested class still waiting for its meta-expression)
	 */
	public boolean exists(Ast.ClassPath cp) {
		return cBody(cp) instanceof Ast.BaseClassValue;
	}

	/**
	 * The body cp reaches, or null when a step is missing.
	 */
	public Ast.Expression cBody(Ast.ClassPath cp) {
		int i = stack.size() - 1 - cp.n;
		if (i < 0)
			return null;
		Ast.Expression result = stack.get(i);
		for (Ast.ClassName cn : cp.p.classNames) {
			if (!(result instanceof Ast.BaseClassValue))
				return null;
			Ast.BaseClassValue bc = (Ast.BaseClassValue) result;
			if (!bc.members.isContained(Ast.NestedClass.class, cn))
				return null;
			result = bc.members.get(Ast.NestedClass.class, cn).body;
		}
		return result;
	}

	@Override
	public String toString() {
		return stack.toString();
	}
}
