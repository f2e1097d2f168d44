/*
 * Runnable that schedules one transport event. It looks up the backend registered under the
 * context's name and has that backend decorate the event. It then passes a follow-up task built
 * from the scheduler, context and decorated event to the scheduler's e, and reports the outcome to
 * the callback.
 */
package app.dialog;

/**
 * Taken out of AdDialogTask (kind 2): the data-transport library's event scheduling runnable
 * (s2/n2/k2/o2 are that library's internals). Library internals, out of the build.
 */
public final class TransportScheduleTask implements Runnable {
    /**
     * kind is always 2. The four Object slots hold the scheduler, context, callback and event, and
     * run casts them back.
     */
    public final int kind;
    public final Object activity;
    public final Object section;
    public final Object dialog;
    public final Object binding;

     public TransportScheduleTask(s2.a_2 scheduler, n2.r_2 transportContext, k2.h_2 callback, n2.n_2 event) {
          kind = 2;
          activity = scheduler;
          section = transportContext;
          dialog = callback;
          this.binding = event;
     }

     @Override // java.lang.Runnable
     public final void run() {
          switch (kind) {
               default: {
                    s2.a_2 scheduler = (s2.a_2) activity;
                    n2.r_2 transportContext = (n2.r_2) section;
                    k2.h_2 callback = (k2.h_2) dialog;
                    n2.n_2 event = (n2.n_2) binding;
                    try {
                         o2.h_2 backend = scheduler.c.get(transportContext.b());
                         // An unknown backend name is logged and reported to the callback as an
                         // IllegalArgumentException; it is not thrown.
                         if (backend == null) {
                              String message = String.format("Transport backend '%s' is not registered", transportContext.b());
                              s2.a_2.f.warning(message);
                              callback.a(new IllegalArgumentException(message));
                         } else {
                              n2.n_2 decorated = backend.b(event);
                              scheduler.e.c(new com.applovin.exoplayer2.a.j_2(scheduler, transportContext, decorated));
                              // A null result reports success once the follow-up task has been
                              // passed on.
                              callback.a(null);
                         }
                    } catch (Exception e) {
                         // Any exception from the lookup, decoration or hand-off is logged and
                         // passed to the callback.
                         s2.a_2.f.warning("Error scheduling event " + e.getMessage());
                         callback.a(e);
                    }
                    return;
               }
          }
     }
}
