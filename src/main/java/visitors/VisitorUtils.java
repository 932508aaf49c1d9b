/*
 * Applies a visitor to the children of AST nodes, either rebuilding only what changed or walking
 * for side effects; unchanged input comes back as the same instance, so callers can detect change
 * by identity.
 */
package visitors;

import java.util.ArrayList;
import java.util.HashSet;

import structure.astNode.Ast;
import structure.astNode.Ast.*;
import structure.astNode.Members;

public class VisitorUtils {

    /**
     * Returns the original list unless some result differs by equals; e.g. [a,b] with b visited to
     * b2 gives a new list [a,b2].
     */
    public static <T extends Ast> ArrayList<T> visitCollection(ArrayList<T> list, Visitor<?> v){
        ArrayList<T> newList = new ArrayList<>();

        boolean modList = false;
        for (T e : list) {
            T ee = (T) e.accept(v);
            if(!ee.equals(e)) modList = true;
            newList.add(ee);
        }
        return modList ? newList : list;
    }

    /**
     * If two elements visit to equal values, the returned set is smaller than the input.
     */
    public static <T extends Ast> HashSet<T> visitCollection(HashSet<T> list, Visitor<?> v){
        HashSet<T> newList = new HashSet<>();

        boolean modList = false;
        for (T e : list) {
            T ee = (T) e.accept(v);
            if(!ee.equals(e)) modList = true;
            newList.add(ee);
        }
        return modList ? newList : list;
    }

    public static <T extends Ast> BaseClassValue propagateCloneInBaseClass(BaseClassValue e,Visitor<T> v) {
        HashSet<Type> newImpl = visitCollection(e.impl,v);

        boolean modMembers = false;
        Members newMembers = new Members();
        for (Member m : e.members.values()) {
            Member mm = (Member) m.accept(v);
            if(!mm.equals(m)) modMembers = true;
            newMembers.put(mm.getName(), mm);
        }

        if(!modMembers) {newMembers = e.members;}

        Constructor cc = (Constructor) v.visit(e.constructor);
        // The == test works because visitCollection returns e.impl itself when nothing changed; e
        // is reused only if impl, members and constructor are all unchanged.
        return (newImpl==e.impl && !modMembers && cc.equals(e.constructor)) ? e : new BaseClassValue(e.isAbstract, newImpl, newMembers, cc);
    }

    public static void propagateReadInBaseClass(BaseClassValue e, Visitor<?> v) {
        for(Type n:e.impl) { n.accept(v); }
        for(Member m:e.members.values()){ m.accept(v); }
        v.visit(e.constructor);
    }
}
