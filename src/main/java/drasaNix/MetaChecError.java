/*
 * Wraps a Java compilation error, keeping only its message.
 */
package drasaNix;

import lowLevel.producer.JavaCompilationError;

public class MetaChecError extends JavaCompilationError{
  public MetaChecError(JavaCompilationError e){
    super(e.getMessage());
  }
}
