/*
 * Escapes a string for Java source text: each character found in escapeSymbols is replaced by a
 * backslash and its mapped letter, and every other character is copied unchanged.
 */
package calveZa;

import static tools.DataStructures.M;
import static tools.DataStructures.T;

import java.util.ArrayList;
import java.util.HashMap;

import tools.DataStructures;

public class Escape {

  public static final HashMap<Character, Character> escapeSymbols = M(
        T('\\', '\\'),
        T('\b', 'b'),
        T('\t', 't'),
        T('\n', 'n'),
        T('\f', 'f'), //formfeed
        T('\r', 'r'), //carriage return
        T('\'', '\''),
        T('\"', '\"'),
        T('\0', '0') //null character
      );

  public static String javaEscapeString(String source){
    char[] original = source.toCharArray();
    ArrayList<Character> result = new ArrayList<Character>();
    for (char x: original){
      // For example, a tab becomes a backslash followed by t, so each escaped character adds one
      // character to the output.
      if (escapeSymbols.keySet().contains(x)){
        result.add('\\');
        result.add(escapeSymbols.get(x));
      }else{
        result.add(x);
      }
    }
    return new String(DataStructures.toArrayBase(char[].class, char.class, result));
  }
}
