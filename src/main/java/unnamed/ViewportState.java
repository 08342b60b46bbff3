/*
 * Holds a label, a four-float bounds array, two seeds and a counter for the AdMessage that owns
 * it. Two static helpers act on other state. setPitchBendAt writes one pitch-bend value into a
 * MidiSynthesizer. startWidgetDrag begins a widget drag on the shared client state when the client
 * is online and no drag is already active.
 */
package unnamed;

public class ViewportState {
   static final int FLAG_VISIBLE = 1;
   public static final int FULL_ALPHA = 24;
   static final int FLAG_NONE = 0;
   public String label;
   public float[] bounds;
   public int hashSeed;
   public int mixSeed;
   public int counter;
   final AdMessage owner;
   static final int FLAG_ACTIVE = 2;
   static final int DEFAULT_SIZE = 87;

   /**
    * synth must be non-null and index must lie within pitchBends.
    */
   public static void setPitchBendAt(MidiSynthesizer synth, int index, int value) {
      if (synth == null) {
         synth.resetChannels((byte) 0);
      } else {
         synth.pitchBends[index] = value;
      }
   }

   /**
    * bounds starts as four zeros and counter at 0, while the two seeds get fixed starting values.
    */
   ViewportState(AdMessage owner) {
      this.owner = owner;
      this.bounds = new float[4];
      this.hashSeed = -1628698085;
      this.mixSeed = -1454576673;
      this.counter = 0;
   }

   /**
    * Does nothing while a widget is already dragged, while offline, or when widget is null; the
    * drag starts only when walkChain or the widget's fallback yields a non-null result.
    */
   static final void startWidgetDrag(ScriptObject widget, int x, int y, int token) {
      try {
         if (client.draggedWidget == null) {
            if (token == 1551981301) {
               throw new IllegalStateException();
            }
            if (!client.offline) {
               if (null != widget) {
                  ScriptObject resolved = ClientStateHelper.walkChain(widget, -1195297732);
                  if (resolved == null) {
                     if (token == 1551981301) {
                        throw new IllegalStateException();
                     }

                     resolved = widget.fallback;
                  }

                  if (resolved != null) {
                     if (token == 1551981301) {
                        throw new IllegalStateException();
                     }

                     // The rest of the drag state is written together: the dragged and clicked
                     // widgets, the offsets (stored scaled), a cleared pending count and a reset
                     // of the open widget.
                     client.draggedWidget = widget;
                     // Only the first lookup decides whether to start; this one is stored even if
                     // it and the fallback are null.
                     ScriptObject resolvedAlt = ClientStateHelper.walkChain(widget, -1740549254);
                     if (null == resolvedAlt) {
                        if (token == 1551981301) {
                           throw new IllegalStateException();
                        }

                        resolvedAlt = widget.fallback;
                     }

                     client.clickedWidget = resolvedAlt;
                     client.dragOffsetX = x * -327192369;
                     client.dragOffsetY = y * 1577435465;
                     ClanMemberSerializer.pendingCount = 0;
                     client.openWidgetDirty = false;
                     client.resetOpenWidget(-1);
                     // A player entry is loaded only when getMaxIndex returns something other than
                     // -1.
                     int maxIndex = CameraUtil.getMaxIndex((byte)0);
                     if (maxIndex != -1) {
                        AuthState.loadPlayerEntry(maxIndex, (byte)3);
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "is.mp(" + ')');
      }
   }
}
