/*
 * Result codes for reader operations, from success to cancel.
 */
package app.swipe;

public enum ErrorCode {
   NOERROR,
   CMDNOTSUPPORT,
   PARAMSERR,
   DATALENERR,
   PARSEDATAERR,
   LRCDATAERR,
   OTHERERR,
   TIMEOUT,
   STATUS,
   CONNFAIL,
   CONNDISCONNECT,
   CANCEL;
}
