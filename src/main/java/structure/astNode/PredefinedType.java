/*
 * Enumerates the built-in non-class types, each pairing its source keyword with the Java type used
 * for it: int, void and boolean map to Java primitives, the rest to canonical names of classes in
 * primitiveType. fromRepr looks up a keyword, e.g. "cpath" gives TypeClassPath, and throws
 * IllegalArgumentException when nothing matches; accept dispatches to a Visitor.
 */
package structure.astNode;

import primitiveType.MFJClass;
import primitiveType.MFJClassPath;
import primitiveType.MFJIName;
import primitiveType.MFJPath;
import primitiveType.MFJTypeValue;

import visitors.Visitor;

public enum PredefinedType implements Ast.Type, Ast {
    TypeInt("int", "int"),
    TypeVoid("void", "void"),
    TypeClass("class", MFJClass.class.getCanonicalName()),
    TypePath("path", MFJPath.class.getCanonicalName()),
    TypeIName("iname", MFJIName.class.getCanonicalName()),
    TypeClassPath("cpath", MFJClassPath.class.getCanonicalName()),
    TypeType("type", MFJTypeValue.class.getCanonicalName()),
    TypeBoolean("boolean", "boolean");

    String _repr;
    String _jRepr;

    PredefinedType(String repr, String jRepr) {
        _repr = repr;
        _jRepr = jRepr;
    }

    public String repr() {
        return _repr;
    }

    public String javaRepr() { return _jRepr; }

    public static PredefinedType fromRepr(String repr) {
        for (PredefinedType op : values()) {
            if (repr.equals(op.repr()))
                return op;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public <T> T accept(Visitor<T> v) {
        return v.visit(this);
    }
}
