/*
 * Enumerates the language's built-in class types: twelve exception types plus String, Object and
 * RuntimeException. Each constant pairs a source-level name with a Java interface name and a Java
 * class name, the exception ones taken from canonical names of types nested in
 * PredefinedExceptions, so those Java names follow the types if they are renamed. fromRepr maps a
 * source name back to its constant, contains tests a name without throwing, and accept lets a
 * Visitor dispatch on the constant as an AST node.
 */
package structure.astNode;

import primitiveType.PredefinedExceptions;

import visitors.Visitor;

public enum PredefinedClass implements Ast.Type, Ast {
    /**
     * getCanonicalName of a nested class is the outer canonical name, a dot and the simple name,
     * e.g. primitiveType.PredefinedExceptions.CompositionException.
     */
    TypeCompositionException("CompositionException", PredefinedExceptions.ICompositionException.class.getCanonicalName(), PredefinedExceptions.CompositionException.class.getCanonicalName()),
    TypeMissingInternalMember("MissingInternalMemberException", PredefinedExceptions.IMissingInternalMember.class.getCanonicalName(), PredefinedExceptions.MissingInternalMember.class.getCanonicalName()),
    TypeMissingNestedClass("MissingNestedClassException", PredefinedExceptions.IMissingNestedClass.class.getCanonicalName(), PredefinedExceptions.MissingNestedClass.class.getCanonicalName()),
    TypeMissingDefinedInternalMember("MissingDefinedInternalMemberException", PredefinedExceptions.IMissingDefinedInternalMember.class.getCanonicalName(), PredefinedExceptions.MissingDefinedInternalMember.class.getCanonicalName()),
    TypeIncompatibleConstructors("IncompatibleConstructorsException", PredefinedExceptions.IIncompatibleConstructors.class.getCanonicalName(), PredefinedExceptions.IncompatibleConstructors.class.getCanonicalName()),
    TypeEmptyPathProvided("EmptyPathProvidedException", PredefinedExceptions.IEmptyPathProvided.class.getCanonicalName(), PredefinedExceptions.EmptyPathProvided.class.getCanonicalName()),
    TypeNonCompatibleInternalMembers("NonCompatibleInternalMembersException", PredefinedExceptions.INonCompatibleInternalMembers.class.getCanonicalName(), PredefinedExceptions.NonCompatibleInternalMembers.class.getCanonicalName()),
    TypeImplementsRelationBroken("ImplementsRelationBrokenException", PredefinedExceptions.IImplementsRelationBroken.class.getCanonicalName(), PredefinedExceptions.ImplementsRelationBroken.class.getCanonicalName()),
    TypeNoNRedirectableToDestination("NoNRedirectableToDestinationException", PredefinedExceptions.INoNRedirectableToDestination.class.getCanonicalName(), PredefinedExceptions.NoNRedirectableToDestination.class.getCanonicalName()),
    TypeInvalidStringProvided("InvalidStringProvidedException", PredefinedExceptions.IInvalidStringProvided.class.getCanonicalName(), PredefinedExceptions.InvalidStringProvided.class.getCanonicalName()),
    TypeNoNestedRequired("NoNestedRequiredException", PredefinedExceptions.INoNestedRequired.class.getCanonicalName(), PredefinedExceptions.NoNestedRequired.class.getCanonicalName()),
    TypeMemberRedirectedOnItself("MemberRedirectedOnItselfException", PredefinedExceptions.IMemberRedirectedOnItself.class.getCanonicalName(), PredefinedExceptions.MemberRedirectedOnItself.class.getCanonicalName()),
    /**
     * These last three use one string for all three forms, the plain Java simple names rather than
     * qualified ones.
     */
    TypeString("String", "String", "String"),
    TypeObject("Object", "Object", "Object"),
    TypeRunTimeException("RuntimeException", "RuntimeException", "RuntimeException");

    String _repr;
    /**
     * Returned by javaIRepr; _jCRepr holds the class name returned by javaCRepr.
     */
    String _jIRepr;
    String _jCRepr;

    PredefinedClass(String repr, String iRepr, String cRepr) {
        _repr = repr;
        _jIRepr = iRepr;
        _jCRepr = cRepr;
    }

    public String repr() {
        return _repr;
    }

    public static PredefinedClass fromRepr(String repr) {
        for (PredefinedClass op : values()) {
            // equals is called on the argument, so a null repr throws NullPointerException rather
            // than IllegalArgumentException; the scan follows declaration order and returns the
            // first match.
            if (repr.equals(op.repr()))
                return op;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public <T> T accept(Visitor<T> v) {
        return v.visit(this);
    }

    public String javaIRepr() { return _jIRepr;}

    public String javaCRepr() { return _jCRepr; }

    /**
     * Returns false only on IllegalArgumentException, so a null s still escapes as
     * NullPointerException; matching is case-sensitive, so "String" is found and "string" is not.
     */
    public static boolean contains(String s) {
        try {
            fromRepr(s);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }


}
