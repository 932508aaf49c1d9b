/*
 * Unary operators paired with their source spellings; fromRepr maps a spelling back, throwing
 * IllegalArgumentException when none match.
 */
package structure.astNode;

public enum UnOp {
    Not("!"),
    Copy("copy");

    String _repr;
    public String repr() { return _repr; }
    UnOp(String repr) {
        _repr = repr;
    }
    public static UnOp fromRepr(String repr) {
        for (UnOp unOp : UnOp.values())
            if (repr.equals(unOp.repr()))
                return unOp;
        throw new IllegalArgumentException();
    }
}
