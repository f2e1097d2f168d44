/*
 * A Runnable that dismisses its StyledDialog when run; every kind value takes the same path, so
 * the number passed in has no effect.
 */
package app.dialog;

public final class HostDismissTask implements Runnable {
    public final int kind;
    public final StyledDialog host;

     public HostDismissTask(StyledDialog styledDialog, int i) {
          kind = i;
          host = styledDialog;
     }

     @Override // java.lang.Runnable
     public final void run() {
          switch (kind) {
               default:
                    host.dismiss();
                    return;
          }
     }
}
