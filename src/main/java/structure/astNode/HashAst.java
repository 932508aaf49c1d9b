/*
 * Static hash overloads, one per AST node kind, each reducing a node to an int built from its
 * fields. Most add the hashCode of every child field after scaling each by a different constant
 * such as 15, 31 or 63, so exchanging two field values usually changes the result. Java picks the
 * overload at compile time from the static type of the argument. All arithmetic is on int and
 * wraps on overflow instead of failing.
 */
package structure.astNode;

/**
 * Package-private, so only code in structure.astNode can call these methods.
 */
class HashAst {

    public static int hash(Ast.IntValue e) {
        // The value is its own hash: IntValue 5 hashes to 5, and negative values stay negative.
        return e.value;
    }

    public static int hash(Ast.NestedClass e) {
        // Name hash times 31 plus body hash; a null name or body throws NullPointerException, and
        // the same holds for every child field read this way below.
        return e.name.hashCode() * 31 + e.body.hashCode();
    }

    public static int hash(Ast.StringValue e) {
        return e.value.hashCode();
    }

    public static int hash(Ast.ArrayType e) {
        // Doubling wraps on overflow; an inner hash of 7 gives 14, and the result equals the inner
        // hash only when that hash is 0.
        return e.value.hashCode()*2;
    }

    public static int hash(Ast.BoolValue e) {
        // true gives 1 and false gives 0, so this node kind has only two hash values.
        return e.value ? 1 : 0;
    }

    public static int hash(Ast.TypeValue e) {
        return e.value.hashCode();
    }

    public static int hash(Ast.ClassPath e) {
        // If e.n is 2 and e.p hashes to 10, the result is 2*31 + 10 = 72.
        return e.n * 31 + e.p.hashCode();
    }

    public static int hash(Ast.Path e) {
        // Uses only the classNames collection's hash, so two paths with equal classNames hash
        // alike.
        return e.classNames.hashCode();
    }

    public static int hash(Ast.IMemberNameValue e) {
        return e.value.hashCode();
    }

    public static int hash(Ast.ClassName e) {
        return e.value.hashCode();
    }

    public static int hash(Ast.IMemberName e) {
        return e.value.hashCode();
    }

    public static int hash(Ast.VariableName e) {
        return e.value.hashCode();
    }

    public static int hash(Ast.VariableAccess e) {
        return e.value.hashCode();
    }

    public static int hash(Ast.FieldAccess e) {
        // Receiver hash 2 and value hash 3 give 2 + 3*31 = 95; the receiver term is not scaled.
        return e.reciver.hashCode() + e.value.hashCode()*31;
    }

    public static int hash(Ast.MethodCall e) {
        // Receiver 1, value 2 and params 3 give 1 + 2*15 + 3*63 = 220.
        return e.reciver.hashCode() + e.value.hashCode()*15 + e.params.hashCode()*63;
    }

    public static int hash(Ast.BaseClassValue e) {
        return e.impl.hashCode() + e.members.hashCode()*15 + e.constructor.hashCode()*63;
    }

    public static int hash(Ast.ParamsDec e) {
        return e.names.hashCode() + e.types.hashCode() * 31;
    }

    public static int hash(Ast.ParamsUse e) {
        return e.actual.hashCode();
    }

    public static int hash(Ast.Constructor e) {
        return e.params.hashCode() + e.names.hashCode() * 15 + e.expressions.hashCode() * 63;
    }

    public static int hash(Ast.Field e) {
        return e.type.hashCode() + e.name.hashCode() * 31;
    }

    public static int hash(Ast.AbstractField e) {
        return e.type.hashCode() + e.name.hashCode() * 31;
    }

    public static int hash(Ast.Method e) {
        return e.returnType.hashCode() + e.name.hashCode()*15 + e.params.hashCode()*31 + e.body.hashCode()*63;
    }

    public static int hash(Ast.Block e) {
        return e.statements.hashCode();
    }

    public static int hash(Ast.If e) {
        // _else is read with no null check, so every If passed here needs a non-null _else.
        return e.condition.hashCode() + e.then.hashCode()*15 + e._else.hashCode()*63;
    }

    public static int hash(Ast.While e) {
        return e.condition.hashCode() + e.body.hashCode()*31;
    }

    public static int hash(Ast.VariableDeclaration e) {
        return e.type.hashCode() + e.name.hashCode()*15 + e.initialization.hashCode()*65;
    }

    public static int hash(Ast.Return e) {
        return e.expression.hashCode();
    }

    public static int hash(Ast.AbstractMethod e) {
        return e.returnType.hashCode() + e.name.hashCode()*15 + e.params.hashCode()*63;
    }

    public static int hash(Ast.New e) {
        return e.type.hashCode() + e.params.hashCode()*31;
    }

    public static int hash(Ast.NewArray e) {
        return e.type.hashCode() + e.params.hashCode()*31;
    }

    public static int hash(Ast.NewArrayE e) {
        return e.type.hashCode() + e.len.hashCode()*31 + e.item.hashCode()*31;
    }

    public static int hash(Ast.Print e) {
        return e.expression.hashCode();
    }

    public static int hash(Ast.BinOpExp e) {
        return e.left.hashCode() + e.op.hashCode()*15 + e.right.hashCode()*63;
    }

    public static int hash(Ast.UnOpExp e) {
        return e.op.hashCode() + e.inner.hashCode() * 31;
    }

    public static int hash(Ast.RestrictExp e) {
        return e.targhet.hashCode() + e.eIname.hashCode()*15 + e.ePath.hashCode()*63;
    }

    public static int hash(Ast.GetTypesExp e) {
        return e.targhet.hashCode() + e.eIname.hashCode()*15 + e.ePath.hashCode()*63;
    }

    public static int hash(Ast.AliasClassExp e) {
        return e.targhet.hashCode() + e.left.hashCode()*15 + e.right.hashCode()*63;
    }

    public static int hash(Ast.RedirectClassExp e) {
        return e.targhet.hashCode() + e.left.hashCode() * 15 + e.right.hashCode()*63;
    }

    public static int hash(Ast.AliasMemberExp e) {
        return e.targhet.hashCode() + e.left.hashCode() * 15 + e.ePath.hashCode() * 31 + e.right.hashCode()*63;
    }

    public static int hash(Ast.RedirectMemberExp e) {
        return e.targhet.hashCode() + e.left.hashCode() * 15 + e.ePath.hashCode()*31 + e.right.hashCode()*63;
    }

    public static int hash(Ast.StmExp e) {
        return e.expression.hashCode();
    }

    public static int hash(Ast.Assignament e) {
        return e.leftExpression.hashCode() + e.assignedValue.hashCode()*31;
    }

    public static int hash(Ast.Throw e) {
        return e.expression.hashCode();
    }

    public static int hash(Ast.AccessArray e) {
        return e.targhet.hashCode() + e.inner.hashCode()*31;
    }

    public static int hash(Ast.GetInfoPathExp e) {
        return e.targhet.hashCode() + e.ePath.hashCode()*31;
    }

    public static int hash(Ast.Try e) {
        // The four fields are weighted 1, 15, 31 and 63 in order, so _try is added unscaled and
        // blocks carries the largest weight.
        return e._try.hashCode() + e.types.hashCode()*15 + e.names.hashCode()*31 + e.blocks.hashCode()*63;
    }

    public static int hash(Ast.Foreach e) {
        return e.type.hashCode() + e.name.hashCode()*15 + e.expression.hashCode()*31 + e.body.hashCode()*63;
    }
}
