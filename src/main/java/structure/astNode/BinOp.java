package structure.astNode;

/**
 * ClassSum and Equals are translated specially; every other repr is the Java operator.
 */
public enum BinOp {
    Or("||"),
    And("&&"),
    Equals("=="),
    Less("<"),
    LessEq("<="),
    Greater(">"),
    GreaterEq(">="),
    ClassSum("++"),
    Sum("+"),
    Sub("-"),
    Mul("*"),
    Div("/"),
    Mod("%");

    String _repr;
    public String repr() { return _repr; }
    BinOp(String repr) {
        _repr = repr;
    }
    /**
     * An unknown symbol throws IllegalArgumentException.
     */
    public static BinOp fromRepr(String repr) {
        for (BinOp binOp : BinOp.values())
            if (repr.equals(binOp.repr()))
                return binOp;
        throw new IllegalArgumentException();
    }
}
