/*
 * Static factories that turn varargs of AST nodes into typed ArrayLists, HashSets or a Members
 * map, handing list and set building to DataStructures.AL and DataStructures.S.
 */
package structure.astNode;

import java.util.ArrayList;
import java.util.HashSet;

import tools.DataStructures;

public class Sequence {

    public static ArrayList<Ast.ClassName> alClassName(Ast.ClassName... args) {
        return DataStructures.AL(args);
    }

    public static ArrayList<Ast.Type> alType(Ast.Type... args) {
        return DataStructures.AL(args);
    }

    public static ArrayList<Ast.VariableName> alVariableName(Ast.VariableName... args) {
        return DataStructures.AL(args);
    }

    public static ArrayList<Ast.Expression> alExpression(Ast.Expression... args) {
        return DataStructures.AL(args);
    }

    public static ArrayList<Ast.IMemberName> alIMemberName(Ast.IMemberName... args) {
        return DataStructures.AL(args);
    }

    public static ArrayList<Ast.Statement> alStatement(Ast.Statement... args) {
        return DataStructures.AL(args);
    }

    public static ArrayList<Ast.Block> alBlock(Ast.Block... args) {
        return DataStructures.AL(args);
    }

    public static HashSet<Ast.ClassName> hsClassName(Ast.ClassName... args) {
        return DataStructures.S(args);
    }

    public static HashSet<Ast.Type> hsType(Ast.Type... args) {
        return DataStructures.S(args);
    }

    /**
     * Inserts each member under its getName() key in argument order; with no arguments the result
     * is an empty Members, and what two members sharing a name leave behind is decided by
     * Members.put.
     */
    public static Members mMember(Ast.Member... args) {
        Members result = new Members();

        for(Ast.Member m : args)
            result.put(m.getName(), m);

        return result;
    }

}
