/*
 * Reports malformed legacy data as an IOException, so code that already handles I/O failures
 * catches it too; the constructors mirror those of IOException, and wrap builds one from a message
 * and an underlying exception.
 */
package com.privimex.hee.legacy;

import java.io.IOException;

public class LegacyDataFormatException extends IOException
{
   private static final long serialVersionUID = 8705364919528065823L;

   public LegacyDataFormatException(String message, Throwable cause)
   {
      super(message, cause);
   }


   public LegacyDataFormatException(Throwable cause)
   {
      super(cause);
   }


   public LegacyDataFormatException()
   {
      super();
   }


   public LegacyDataFormatException(String message)
   {
      super(message);
   }


   /**
    * Same as the two-argument constructor, so the cause stays attached for stack traces.
    */
   public static LegacyDataFormatException wrap(String message, Exception exception)
   {
      return new LegacyDataFormatException(message, exception);
   }

}
