/*
 * Sets three flags on entries of an absolute-name map by fixed-point iteration: missDependence,
 * nonExecutable and referToImpossibleName. The non-executable pass skips entries already missing a
 * dependency, so completeMap must run the missing-dependency pass first. Each grow pass sweeps all
 * entries, skips those already flagged, and repeats while a sweep sets a new flag; since flags are
 * only set to true here, the loops end.
 */
package drasaNix;

import drameLor.AbsoluteName;
import drameLor.AbsoluteNameData;
import drameLor.AbsoluteNameMap;

import env.RunTimeEnv;

import java.util.Iterator;

import calveZa.Translator;

import structure.astNode.Ast.*;

import briraVia.VisitorFollowAbsoluteName;

public class DependencyComputer{

  public static void completeMap(Expression top, AbsoluteNameMap map){
    fillMissDependece(top, map);
    fillNotExecutable(top, map);
    fillReferImpossible(top, map);
  }


  /**
   * Seeds entries that refer directly to an impossible name, then spreads the flag to entries
   * using a flagged name until a sweep adds none.
   */
  private static void fillReferImpossible(Expression top, AbsoluteNameMap map){
    startReferImpossible(top, map);
    while (growReferImpossible(top, map));
  }

  private static void startReferImpossible(Expression top, AbsoluteNameMap map) {
    for (AbsoluteName n : map.data.keySet()){
      AbsoluteNameData info = map.data.get(n);
      // Only level-0 paths other than the root are checked; their first class name must be a
      // nested class of the body at n, which the assertion requires to be a BaseClassValue.
      for (ClassPath cp : info.usedInternalZero){
        if (cp.n != 0){
          continue;
        }
        if (cp.equals(Translator.lambda)){
          continue;
        }
        ClassName cn = cp.p.getFirst();
        assert VisitorFollowAbsoluteName.run(n, top) instanceof BaseClassValue;
        BaseClassValue bc = (BaseClassValue)VisitorFollowAbsoluteName.run(n, top);
        if (!bc.members.isContained(NestedClass.class, cn)){
          info.referToImpossibleName = true;
        }
      }
      if (!info.referToImpossibleName && !n.data.isEmpty()){
        AbsoluteName parent = n.clone();
        parent.popFrame();
        if (referToUnpossibleNames(parent, info))
        info.referToImpossibleName = true;
      }
    }
  }


  private static boolean growReferImpossible(Expression top, AbsoluteNameMap map) {
    int result = 0;
    for (AbsoluteName n : map.data.keySet()){
      AbsoluteNameData info = map.data.get(n);
      if (n.data.isEmpty()){
        continue;
      }
      // Referenced paths are resolved from the enclosing frame; cloning keeps popFrame from
      // changing the map key itself.
      n = n.clone();
      n.popFrame();
      if (info.referToImpossibleName){
        continue;
      }
      for (ClassPath cp : info.usedCP){
        AbsoluteName other = n.moveFrom(cp);
        if (map.data.containsKey(other)){
          if (map.data.get(other).referToImpossibleName){
              info.referToImpossibleName = true;
              result++;
          }
        }
      }
    }
    if (result > 0){
      return true;
    }else{
      return false;
    }
  }


  // missdep GROW
  private static void fillMissDependece(Expression top, AbsoluteNameMap map){
    while (growMissDependence(top, map));
  }

  private static boolean growMissDependence(Expression top, AbsoluteNameMap map){
    int result = 0;
    for (AbsoluteName n : map.data.keySet()){
      AbsoluteNameData info = map.data.get(n);
      // An empty name is always flagged, but this is not counted as a change, so on its own it
      // never forces another sweep.
      if (n.data.isEmpty()){
        info.missDependence = true;
        continue;
      }
      n = n.clone();
      n.popFrame();
      if (info.missDependence){
        continue;
      }
      for (ClassPath cp : info.usedCP){
        AbsoluteName other = n.moveFrom(cp);
        if (!map.data.containsKey(other) || map.data.get(other).missDependence){
          info.missDependence = true;
          result++;
        }
      }
    }
    if (result > 0){
      return true;
    }else{
      return false;
    }
  }

  private static void fillNotExecutable(Expression top, AbsoluteNameMap map){
    while (growNotExecutable(top, map));
  }

  private static boolean growNotExecutable(Expression top, AbsoluteNameMap map){
    int result = 0;
    for (AbsoluteName n : map.data.keySet()){
      AbsoluteNameData info = map.data.get(n);
      if (info.missDependence || info.nonExecutable){
        continue;
      }
      // Unlike the other passes, newCP paths are resolved from n itself, not its enclosing frame;
      // an absent target also marks the entry.
      for (ClassPath cp : info.newCP){
        AbsoluteName other = n.moveFrom(cp);
        if (!map.data.containsKey(other) || map.data.get(other).nonExecutable){
          info.nonExecutable = true;
          result++;
        }
      }
    }
    if (result > 0){
      return true;
    }else{
      return false;
    }
  }


  /**
   * False when any usedInternalZero target, resolved from n, is absent from the map or flagged
   * missDependence.
   */
  public static boolean isCompilable(AbsoluteName n, AbsoluteNameData eData, AbsoluteNameMap map){
    for (ClassPath cp : eData.usedInternalZero){
      AbsoluteName other = n.moveFrom(cp);
      if (!map.data.containsKey(other)){
        return false;
      }
      if (map.data.get(other).missDependence){
          return false;
      }
    }
    return true;
  }

  /**
   * Every newCP target must be in the map; an absent one raises NullPointerException instead of
   * returning false.
   */
  public static boolean isExecutable(AbsoluteName n, AbsoluteNameData eData, AbsoluteNameMap map){
    for (ClassPath cp : eData.newCP){
      AbsoluteNameData other = map.data.get(n.moveFrom(cp));
      if (other.nonExecutable){
          return false;
      }
    }
    return true;
  }


  /**
   * True if a usedInternalZero path names no possible class from n, or its target is already
   * flagged.
   */
  public static boolean expReferToUnpossibleNames(AbsoluteName n, AbsoluteNameData eData, AbsoluteNameMap map){
    RunTimeEnv env = new RunTimeEnv(n);
    for (ClassPath cp : eData.usedInternalZero){
      if (isImpossibleName(env, cp)){
        return true;
      }
      AbsoluteName other = n.moveFrom(cp);
      if (map.data.containsKey(other))
        if (map.data.get(other).referToImpossibleName){
          return true;
        }
    }
    return false;
  }



  /**
   * Strips trailing class names until a prefix exists; for A.B.C where only A exists, C and then B
   * are stripped and the result is whether A lacks a nested class B. Emptying the path without
   * finding one means impossible.
   */
  public static boolean isImpossibleName(RunTimeEnv env, ClassPath cp){
    if (env.exists(cp)){
      return false;
    }
    assert(!cp.p.isEmpty()):cp+" "+env;
    ClassName lastClass = null;
    // strip trailing class names until an existing prefix is found
    while (!env.exists(cp)){
      if (cp.p.isEmpty()){
        return true;
      }
      lastClass = cp.getLast();
      cp = cp.popLast();
    }
    BaseClassValue bc = (BaseClassValue)env.cBody(cp);
    return !bc.members.isContained(NestedClass.class, lastClass);
  }

  /**
   * Checks usedCP, not usedInternalZero, in the environment of n; startReferImpossible passes the
   * parent name.
   */
  public static boolean referToUnpossibleNames(AbsoluteName n, AbsoluteNameData eData){
    RunTimeEnv env = new RunTimeEnv(n);
    for (ClassPath cp : eData.usedCP){
      if (isImpossibleName(env, cp)){
        return true;
      }
    }
    return false;
  }

}
