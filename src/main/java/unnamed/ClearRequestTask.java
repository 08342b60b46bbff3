/*
 * Walks a shared list of MidiJingleRequest objects and handles those still present in the static
 * CombatSlotManager.activeSlots set. For each one it steps the synthesizer's play state down,
 * silences the synthesizer when that state is zero, sends values derived from the request's
 * archive id and length through NetworkSender, and removes the request from the set. The four
 * entry points run the same loop, and execute(int) adds an argument check and exception wrapping.
 * An exception while handling one request logs it, clears the whole active set and ends the pass.
 * Every path that returns gives true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ClearRequestTask extends Task {

    final static int BATCH_SIZE = 0x7;
    public static final int MAX_PENDING = 1024;

    /**
     * The constructor keeps the passed list by reference, so entries the creator adds later are
     * seen on the next run; elements are cast to MidiJingleRequest only when iterated.
     */
    ArrayList pending;

    @Override
    public boolean execute(int dummy) {
        try {
            // An empty list ends the pass at once, and like every other exit it still reports
            // true.
            if (pending.isEmpty()) {
                return true;
            } else {
                Iterator iterator = pending.iterator();
                while (iterator.hasNext()) {
                    MidiJingleRequest request;
                    if (dummy == -699489247)
                        throw new IllegalStateException();
                    else
                        request = (MidiJingleRequest) iterator.next();
                    try {
                        // Only requests still in the shared active set are touched, so one already
                        // removed by an earlier pass or by other code is skipped.
                        if (CombatSlotManager.activeSlots.contains(request)) {
                            if (dummy != -699489247) {
                                // A null entry in the active set is dropped without touching a
                                // synthesizer or sending anything.
                                if (null == request) {
                                    CombatSlotManager.activeSlots.remove(request);
                                    continue;
                                } else {
                                    // The play state is stored scaled, and this product gives the
                                    // value that is compared; a positive state is stepped once by
                                    // a fixed amount.
                                    if (0 < request.synthesizer.playState * -1404012883) {
                                        if (dummy == -699489247)
                                            throw new IllegalStateException();
                                        else
                                            request.synthesizer.playState -= -192258779;
                                    }
                                    // This also holds for a state that was already zero on entry;
                                    // only at zero is the synthesizer reset, its voices stopped
                                    // and its volume set to 0.
                                    if (0 == request.synthesizer.playState * -1404012883) {
                                        if (dummy == -699489247)
                                            throw new IllegalStateException();
                                        else {
                                            request.synthesizer.reset(-817316165);
                                            request.synthesizer.stopVoices(-1175022688);
                                            request.synthesizer.setVolume(0, -46788993);
                                        }
                                    }
                                }
                            } else
                                throw new IllegalStateException();
                            // The request is sent and removed whether or not its state reached
                            // zero, so a later pass skips it unless it is added to the set again.
                            NetworkSender.send(request.archiveId * 1034270059, request.length * 678027195, 2006203497);
                            CombatSlotManager.activeSlots.remove(request);
                        }
                    } catch (Exception e) {
                        // One failing request ends the whole pass: the error is logged and
                        // reported, every active slot is cleared, including requests not yet
                        // visited, and true is still returned.
                        ErrorLogger.logClientError(null, e, -523055344);
                        reportError(e.getMessage(), (byte) 0);
                        CombatSlotManager.activeSlots.clear();
                        return true;
                    }
                }
                return true;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rv.ab(" + ')');
        }
    }

    @Override
    public boolean executeAsync() {
        if (pending.isEmpty()) {
            return true;
        } else {
            ArrayList<MidiJingleRequest> list = pending;
            for (MidiJingleRequest request : list) {
                try {
                    if (CombatSlotManager.activeSlots.contains(request)) {
                        if (null == request) {
                            CombatSlotManager.activeSlots.remove(request);
                        } else {
                            if (0 < request.synthesizer.playState * -1404012883) {
                                request.synthesizer.playState -= -192258779;
                            }
                            if (0 == request.synthesizer.playState * -1404012883) {
                                request.synthesizer.reset(-884896339);
                                request.synthesizer.stopVoices(-1175022688);
                                request.synthesizer.setVolume(0, 1038001498);
                            }
                            NetworkSender.send(request.archiveId * 1034270059, request.length * 678027195, 1998049642);
                            CombatSlotManager.activeSlots.remove(request);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.logClientError(null, e, 1166823429);
                    reportError(e.getMessage(), (byte) 0);
                    CombatSlotManager.activeSlots.clear();
                    return true;
                }
            }

            return true;
        }
    }

    @Override
    public boolean executeSync() {
        if (pending.isEmpty()) {
            return true;
        } else {
            ArrayList<MidiJingleRequest> list = pending;
            for (MidiJingleRequest request : list) {
                try {
                    if (CombatSlotManager.activeSlots.contains(request)) {
                        if (null == request) {
                            CombatSlotManager.activeSlots.remove(request);
                        } else {
                            if (0 < request.synthesizer.playState * -1404012883) {
                                request.synthesizer.playState -= -192258779;
                            }
                            if (0 == request.synthesizer.playState * -1404012883) {
                                request.synthesizer.reset(-1507270419);
                                request.synthesizer.stopVoices(-1175022688);
                                request.synthesizer.setVolume(0, 1995289590);
                            }
                            NetworkSender.send(request.archiveId * 1034270059, request.length * 678027195, 2038406327);
                            CombatSlotManager.activeSlots.remove(request);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.logClientError(null, e, -466053613);
                    reportError(e.getMessage(), (byte) 0);
                    CombatSlotManager.activeSlots.clear();
                    return true;
                }
            }

            return true;
        }
    }

    public ClearRequestTask(Task parent, ArrayList pending) {
        super(parent);
        // This name identifies the task to the Task base class.
        name = "ClearRequestTask";
        this.pending = pending;
    }

    @Override
    public boolean executeClear() {
        if (pending.isEmpty()) {
            return true;
        } else {
            ArrayList<MidiJingleRequest> list = pending;
            for (MidiJingleRequest request : list) {
                try {
                    if (CombatSlotManager.activeSlots.contains(request)) {
                        if (null == request) {
                            CombatSlotManager.activeSlots.remove(request);
                        } else {
                            if (0 < request.synthesizer.playState * -1404012883) {
                                request.synthesizer.playState -= -192258779;
                            }
                            if (0 == request.synthesizer.playState * -1404012883) {
                                request.synthesizer.reset(-1949828654);
                                request.synthesizer.stopVoices(-1175022688);
                                request.synthesizer.setVolume(0, -1519002893);
                            }
                            NetworkSender.send(request.archiveId * 1034270059, request.length * 678027195, 1953803333);
                            CombatSlotManager.activeSlots.remove(request);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.logClientError(null, e, 204451418);
                    reportError(e.getMessage(), (byte) 0);
                    CombatSlotManager.activeSlots.clear();
                    return true;
                }
            }

            return true;
        }
    }

}
