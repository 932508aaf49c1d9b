/*
 * Structural equality for AST nodes, with one overloaded static areEquals per node class, each
 * taking the node and an arbitrary Object as an equals override would. Every overload first
 * rejects b unless its runtime class is exactly the node's class, then casts it and compares the
 * node's own fields. It uses == for IntValue and BoolValue values and equals elsewhere, so
 * comparison recurses into child nodes through their equals. Fields are joined with &&, so later
 * fields are skipped once one differs. The class check keeps look-alike nodes with identical
 * fields from ever matching.
 */
package structure.astNode;

import structure.astNode.Ast.*;

class EqualAst
	{
		/**
		 * Integer literals match when both value fields are ==; no other field of IntValue is
		 * consulted.
		 */
		public static boolean areEquals(IntValue e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				if (e.value == ((IntValue)b).value)
					return true;
				return false;
			}

		/**
		 * A nested class matches only when both name and body match, so two classes with the same
		 * name but different bodies differ.
		 */
		public static boolean areEquals(NestedClass e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				if 
				(
					e.name.equals(((NestedClass)b).name) && 
					e.body.equals(((NestedClass)b).body)
				)
					return true;
				return false;
			}

		/**
		 * Array types match by their single value field, so no other state of ArrayType counts.
		 */
		public static boolean areEquals(ArrayType e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				return e.value.equals(((ArrayType)b).value);
			}

		public static boolean areEquals(StringValue e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				return e.value.equals(((StringValue)b).value);
			}

		public static boolean areEquals(BoolValue e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				if (e.value == ((BoolValue)b).value)
					return true;
				return false;
			}

		public static boolean areEquals(TypeValue e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				return e.value.equals(((TypeValue)b).value);
			}

		/**
		 * Both n, by ==, and p, by equals, must agree; p is not compared at all when n differs.
		 */
		public static boolean areEquals(ClassPath e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				if 
				(
					e.n==((ClassPath)b).n &&
					e.p.equals(((ClassPath)b).p)
				)
					return true;
				return false;

			}

		/**
		 * Only classNames is compared, so two Path objects with equal classNames are equal
		 * regardless of any other state they hold.
		 */
		public static boolean areEquals(Path e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				return e.classNames.equals(((Path)b).classNames);
			}

		public static boolean areEquals(IMemberNameValue e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				return e.value.equals(((IMemberNameValue)b).value);
			}

		public static boolean areEquals(ClassName e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				return e.value.equals(((ClassName)b).value);
			}

		/**
		 * Same test as ClassName and VariableName; the exact-class check keeps a ClassName and an
		 * IMemberName whose value fields are equal from matching.
		 */
		public static boolean areEquals(IMemberName e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				return e.value.equals(((IMemberName)b).value);
			}

		public static boolean areEquals(VariableName e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				return e.value.equals(((VariableName)b).value);
			}

		/**
		 * A variable access is compared by its value alone; the cast to bb only serves to read
		 * that field.
		 */
		public static boolean areEquals(VariableAccess e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				VariableAccess bb = (VariableAccess)b;
				return
					e.value.equals(bb.value);
			}

		/**
		 * Receiver and field name must both match, so x.f and y.f differ even though the field
		 * name is the same.
		 */
		public static boolean areEquals(FieldAccess e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				FieldAccess bb = (FieldAccess)b;
				if 
				(
					e.reciver.equals(bb.reciver) &&
					e.value.equals(bb.value)
				)
					return true;
				return false;
			}

		/**
		 * Like FieldAccess, but params must also match, so calls differing only in arguments, such
		 * as m(1) and m(2), are unequal.
		 */
		public static boolean areEquals(MethodCall e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				MethodCall bb = (MethodCall)b;
				if 
				(
					e.reciver.equals(bb.reciver) &&
					e.value.equals(bb.value) &&
					e.params.equals(bb.params)
				)
					return true;
				return false;
			}

		/**
		 * impl, members and constructor must all match; a difference in any one of them makes two
		 * class values differ.
		 */
		public static boolean areEquals(BaseClassValue e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				BaseClassValue bb = (BaseClassValue)b;
				if 
				(
					e.impl.equals(bb.impl) &&
					e.members.equals(bb.members) &&
					e.constructor.equals(bb.constructor)
				)
					return true;
				return false;
			}

		/**
		 * names and types are each compared as a whole through their own equals, not pairwise.
		 */
		public static boolean areEquals(ParamsDec e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				ParamsDec bb = (ParamsDec)b;
				if 
				(
					e.names.equals(bb.names) &&
					e.types.equals(bb.types)
				)
					return true;
				return false;
			}

		public static boolean areEquals(ParamsUse e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				ParamsUse bb = (ParamsUse)b;
				return e.actual.equals(bb.actual);
			}

		public static boolean areEquals(Constructor e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				Constructor bb = (Constructor)b;
				if 
				(
					e.params.equals(bb.params) &&
					e.names.equals(bb.names) &&
					e.expressions.equals(bb.expressions)
				)
					return true;
				return false;
			}

		public static boolean areEquals(Field e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				Field bb = (Field)b;
				if 
				(
					e.type.equals(bb.type) &&
					e.name.equals(bb.name)
				)
					return true;
				return false;
			}

		/**
		 * Same fields as Field, but because the classes must be identical, a Field and an
		 * AbstractField with equal type and name never match.
		 */
		public static boolean areEquals(AbstractField e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				AbstractField bb = (AbstractField)b;
				if 
				(
					e.type.equals(bb.type) &&
					e.name.equals(bb.name)
				)
					return true;
				return false;
			}

		/**
		 * Unlike AbstractMethod, body is also compared, so two methods with the same signature but
		 * different bodies differ.
		 */
		public static boolean areEquals(Method e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				Method bb = (Method)b;
				if 
				(
					e.returnType.equals(bb.returnType) &&
					e.name.equals(bb.name) &&
					e.params.equals(bb.params) &&
					e.body.equals(bb.body)
				)
					return true;
				return false;
			}

		public static boolean areEquals(Block e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				Block bb = (Block)b;
				return e.statements.equals(bb.statements);
			}

		/**
		 * All three parts are compared, including the else branch, so if-statements that differ
		 * only in _else are unequal.
		 */
		public static boolean areEquals(If e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				If bb = (If)b;
				if 
				(
					e.condition.equals(bb.condition) &&
					e.then.equals(bb.then) &&
					e._else.equals(bb._else)
				)
					return true;
				return false;
			}

		public static boolean areEquals(While e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				While bb = (While)b;
				if 
				(
					e.condition.equals(bb.condition) &&
					e.body.equals(bb.body)
				)
					return true;
				return false;
			}

		/**
		 * initialization is compared like the other fields, so declarations that differ only in
		 * their initial value are unequal.
		 */
		public static boolean areEquals(VariableDeclaration e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				VariableDeclaration bb = (VariableDeclaration)b;
				if 
				(
					e.type.equals(bb.type) &&
					e.name.equals(bb.name) &&
					e.initialization.equals(bb.initialization)
				)
					return true;
				return false;
			}

		public static boolean areEquals(Return e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				Return bb = (Return)b;
				return e.expression.equals(bb.expression);
			}

		public static boolean areEquals(AbstractMethod e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				AbstractMethod bb = (AbstractMethod)b;
				if 
				(
					e.returnType.equals(bb.returnType) &&
					e.name.equals(bb.name) &&
					e.params.equals(bb.params)
				)
					return true;
				return false;
			}

		/**
		 * New and NewArray compare the same two fields; only the exact-class check tells them
		 * apart.
		 */
		public static boolean areEquals(New e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				New bb = (New)b;
				if 
				(
					e.type.equals(bb.type) &&
					e.params.equals(bb.params)
				)
					return true;
				return false;
			}

		public static boolean areEquals(NewArray e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				NewArray bb = (NewArray)b;
				if 
				(
					e.type.equals(bb.type) &&
					e.params.equals(bb.params)
				)
					return true;
				return false;
			}

		/**
		 * Compares type, len and item, so two nodes with the same type and len but a different
		 * item differ.
		 */
		public static boolean areEquals(NewArrayE e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				NewArrayE bb = (NewArrayE)b;
				if 
				(
					e.type.equals(bb.type) &&
					e.len.equals(bb.len) && 
					e.item.equals(bb.item)
				)
					return true;
				return false;
			}

		/**
		 * Print, Return, StmExp and Throw each hold one expression and compare only it; the class
		 * check keeps them apart.
		 */
		public static boolean areEquals(Print e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				Print bb = (Print)b;
				return e.expression.equals(bb.expression);
			}

		/**
		 * Operand order counts: left is compared with left and right with right, so a+b does not
		 * equal b+a.
		 */
		public static boolean areEquals(BinOpExp e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				BinOpExp bb = (BinOpExp)b;
				if 
				(
					e.left.equals(bb.left) &&
					e.op.equals(bb.op) &&
					e.right.equals(bb.right)
				)
					return true;
				return false;
			}

		public static boolean areEquals(UnOpExp e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				UnOpExp bb = (UnOpExp)b;
				if 
				(
					e.op.equals(bb.op) &&
					e.inner.equals(bb.inner)
				)
					return true;
				return false;
			}

		/**
		 * RestrictExp and GetTypesExp compare the same three fields and are told apart only by
		 * class.
		 */
		public static boolean areEquals(RestrictExp e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				RestrictExp bb = (RestrictExp)b;
				if 
				(
					e.targhet.equals(bb.targhet) &&
					e.eIname.equals(bb.eIname) &&
					e.ePath.equals(bb.ePath)
				)
					return true;
				return false;
			}

		public static boolean areEquals(GetTypesExp e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				GetTypesExp bb = (GetTypesExp)b;
				if 
				(
					e.targhet.equals(bb.targhet) &&
					e.eIname.equals(bb.eIname) &&
					e.ePath.equals(bb.ePath)
				)
					return true;
				return false;
			}

		public static boolean areEquals(AliasClassExp e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				AliasClassExp bb = (AliasClassExp)b;
				if 
				(
					e.targhet.equals(bb.targhet) &&
					e.left.equals(bb.left) &&
					e.right.equals(bb.right)
				)
					return true;
				return false;
			}

		/**
		 * Same shape as AliasClassExp; an alias and a redirect over identical operands are unequal
		 * because their classes differ.
		 */
		public static boolean areEquals(RedirectClassExp e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				RedirectClassExp bb = (RedirectClassExp)b;
				if 
				(
					e.targhet.equals(bb.targhet) &&
					e.left.equals(bb.left) &&
					e.right.equals(bb.right)
				)
					return true;
				return false;
			}

		public static boolean areEquals(AliasMemberExp e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				AliasMemberExp bb = (AliasMemberExp)b;
				if 
				(
					e.targhet.equals(bb.targhet) &&
					e.left.equals(bb.left) &&
					e.ePath.equals(bb.ePath) &&
					e.right.equals(bb.right)
				)
					return true;
				return false;
			}

		/**
		 * Like RedirectClassExp with ePath added; AliasMemberExp checks the same four fields.
		 */
		public static boolean areEquals(RedirectMemberExp e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				RedirectMemberExp bb = (RedirectMemberExp)b;
				if 
				(
					e.targhet.equals(bb.targhet) &&
					e.left.equals(bb.left) &&
					e.ePath.equals(bb.ePath) &&
					e.right.equals(bb.right)
				)
					return true;
				return false;
			}

		public static boolean areEquals(StmExp e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				StmExp bb = (StmExp)b;
				return e.expression.equals(bb.expression);
			}

		/**
		 * The two sides are compared position by position, so x = y and y = x are unequal.
		 */
		public static boolean areEquals(Assignament e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				Assignament bb = (Assignament)b;
				if 
				(
					e.leftExpression.equals(bb.leftExpression) &&
					e.assignedValue.equals(bb.assignedValue)
				)
					return true;
				return false;
			}

		public static boolean areEquals(Throw e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				Throw bb = (Throw)b;
				return e.expression.equals(bb.expression);
			}

		public static boolean areEquals(AccessArray e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				AccessArray bb = (AccessArray)b;
				if 
				(
					e.targhet.equals(bb.targhet) &&
					e.inner.equals(bb.inner)
				)
					return true;
				return false;
			}

		/**
		 * Unlike RestrictExp there is no eIname, so only targhet and ePath are compared.
		 */
		public static boolean areEquals(GetInfoPathExp e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				GetInfoPathExp bb = (GetInfoPathExp)b;
				if 
				(
					e.targhet.equals(bb.targhet) &&
					e.ePath.equals(bb.ePath)
				)
					return true;
				return false;
			}

		/**
		 * All four parts must match; a difference in types, names or blocks alone makes two Try
		 * nodes unequal.
		 */
		public static boolean areEquals(Try e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				Try bb = (Try)b;
				if 
				(
					e._try.equals(bb._try) &&
					e.types.equals(bb.types) &&
					e.names.equals(bb.names) &&
					e.blocks.equals(bb.blocks)
				)
					return true;
				return false;
			}

		/**
		 * Loop variable type and name, the iterated expression and the body must all match.
		 */
		public static boolean areEquals(Foreach e,Object b)
			{
				if (!e.getClass().equals(b.getClass()))
					return false;
				Foreach bb = (Foreach)b;
				if 
				(
					e.type.equals(bb.type) &&
					e.name.equals(bb.name) &&
					e.expression.equals(bb.expression) &&
					e.body.equals(bb.body)
				)
					return true;
				return false;
			}
	}
