/*
 * Mixes a set of child audio streams and runs time-ordered events between blocks of samples. Each
 * mix entry point splits the requested count at the next event time, then renders or forwards the
 * part before it to every child. It then rebases all pending event times to the new position and
 * asks the due event for its next time, either relinking it in order or dropping it. The fields
 * elapsed and nextEventTime are shared by every entry point and by the event-list helpers. The
 * public mix and stream-list methods all synchronize on the mixer.
 */
package unnamed;

public class AudioMixer extends AudioStream
{

	/**
	 * Static form of forwardSample. It passes the same count to each child's writeSample, starting
	 * with takeLast and continuing through previousNode until a lookup yields null.
	 */
	public static void broadcastSample(AudioMixer mixer, int count) {
		for (AudioStream stream = (AudioStream)NodeDeque.takeLast(mixer.streams); stream != null; stream = (AudioStream)mixer.streams.previousNode()) {
			stream.writeSample(count);
		}
	}

	/**
	 * Hands the same buffer slice to every child's renderSamples, so all children write into
	 * offset to offset+count of one buffer. This is the rendering step the buffered mix methods
	 * run on each side of an event boundary.
	 */
	void dispatchSamples(int[] buffer, int offset, int count) {
		for (AudioStream stream = (AudioStream)NodeDeque.takeLast(this.streams); stream != null; stream = (AudioStream)this.streams.previousNode()) {
			stream.renderSamples(buffer, offset, count);
		}
	}

	/**
	 * Same walk as broadcastSample, passing only a count and no buffer.
	 */
	void distributeSample(int count) {
		for (AudioStream stream = (AudioStream)NodeDeque.takeLast(this.streams); stream != null; stream = (AudioStream)this.streams.previousNode()) {
			stream.writeSample(count);
		}
	}

	/**
	 * Continues a walk that headStream or one of its twins began, using the deque's previousNode
	 * step.
	 */
	@Override
	protected AudioStream iterateStream() {
		return (AudioStream)this.streams.previousNode();
	}

   /**
    * The mixer adds no latency, tail, padding or offset of its own, so all four of these report 0.
    */
   @Override
   protected int getLatency() {
      return 0;
   }
   @Override
   protected int getTail() {
      return 0;
   }
	@Override
	protected int getPadding() {
		return 0;
	}

	@Override
	protected int getOffset() {
		return 0;
	}

	     /**
	      * Child streams; every mixing pass visits each of them.
	      */
	     NodeDeque streams = new NodeDeque();
	     /**
	      * Pending events ordered by slotIndex, the sample position at which each is due, counted
	      * from the last rebase.
	      */
	     NodeDeque events = new NodeDeque();
	     /**
	      * Samples mixed since the last rebase. resetElapsed subtracts it from every event time
	      * and sets it back to 0.
	      */
	     int elapsed = 0;
	     /**
	      * Due position of the first event, in the same frame as elapsed. A value of -1 means
	      * nothing is pending, which lets a mix call render its whole request in one step.
	      */
	     int nextEventTime = -1;

	     /**
	      * Same rebase as resetElapsed. For example, elapsed 150 with events at 150 and 400 leaves
	      * them at 0 and 250, with nextEventTime 0 and elapsed 0.
	      */
	     void rebaseEvents() {
	        if (this.elapsed > 0) {
	           for (AbstractWidgetSlot event = (AbstractWidgetSlot)NodeDeque.takeLast(this.events); event != null; event = (AbstractWidgetSlot)this.events.previousNode()) {
	              event.slotIndex -= this.elapsed;
	           }

	           this.nextEventTime -= this.elapsed;
	           this.elapsed = 0;
	        }

	     }

	     /**
	      * Unlinks the event and calls its onUpdate hook. It then reads nextEventTime from the
	      * node after the list head, or sets -1 when the head links to itself and the list is
	      * empty.
	      */
	     void cancelEvent(AbstractWidgetSlot event) {
	        event.unlink();
	        event.onUpdate();
	        LinkNode2 first = this.events.head.next;
	        if (first == this.events.head) {
	           this.nextEventTime = -1;
	        } else {
	           this.nextEventTime = ((AbstractWidgetSlot)first).slotIndex;
	        }

	     }

	     /**
	      * Walks backward through previous links past every entry due at or before the event,
	      * stopping at the head or a later entry. It moves the event before that stop node, then
	      * reads nextEventTime from the node before the head.
	      */
	     void insertEventBefore(LinkNode2 node, AbstractWidgetSlot event) {
	        while(true) {
	           if (node != this.events.head && ((AbstractWidgetSlot)node).slotIndex <= event.slotIndex) {
	              node = node.previous;
	              continue;
	           }

	           NodeDeque.moveBefore(event, node);
	           this.nextEventTime = ((AbstractWidgetSlot)this.events.head.previous).slotIndex;
	           break;
	        }

	     }

	     // Renders up to the next scheduled event, then lets that event reschedule or drop itself.
	     @Override
	public final synchronized void mixSamples(int[] buf, int offset, int count) {
	        // Each pass either finishes the request or stops exactly at an event boundary.
	        // Example: elapsed 100, nextEventTime 150 and count 256 render 50 samples, rebase so
	        // the due event sits at 0, and loop with 206 left. If the event then asks for 300, the
	        // 206 samples fit before it, so elapsed becomes 206 and they are rendered in one call.
	        while(true) {
	           if (this.nextEventTime >= 0) {
	              // The >= test means an event due exactly at the end of this block still fires in
	              // this call, and count reaches 0 afterwards.
	              if (this.elapsed + count >= this.nextEventTime) {
	                 // Number of samples before the event; it is 0 when the event is due at the
	                 // current position.
	                 int chunk = this.nextEventTime - this.elapsed;
	                 this.dispatchSamples(buf, offset, chunk);
	                 offset += chunk;
	                 count -= chunk;
	                 this.elapsed += chunk;
	                 // Rebasing before reading the event puts its time at 0, so the value
	                 // findIndex returns is a distance from the current position.
	                 this.resetElapsed();
	                 AbstractWidgetSlot event = (AbstractWidgetSlot)NodeDeque.takeLast(this.events);
	                 // findIndex and the relink run while holding the event's own monitor as well
	                 // as the mixer's.
	                 synchronized(event) {
	                    int nextTime = event.findIndex(this);
	                    // A negative next time retires the event: its time is zeroed and it is
	                    // removed, which also refreshes nextEventTime.
	                    if (nextTime < 0) {
	                       event.slotIndex = 0;
	                       this.cancelEvent(event);
	                    } else {
	                       event.slotIndex = nextTime;
	                       // The search starts at the event's old successor. Entries with an equal
	                       // time stay ahead of it, because placeEvent steps past them.
	                       placeEvent(this, event.next, event);
	                    }
	                 }

	                 // With samples left over, the loop tests the new first event, which may also
	                 // fall inside the remainder.
	                 if (count != 0) {
	                    continue;
	                 }

	                 return;
	              }

	              // No event falls inside this block, so only the position advances; event times
	              // stay as they are until the next boundary.
	              this.elapsed += count;
	           }

	           this.dispatchSamples(buf, offset, count);
	           return;
	        }
	     }
	     @Override
	public final synchronized void mixBlock(int[] buf, int offset, int count) {
	        // Same boundary splitting as mixSamples, with each piece rendered into buf through
	        // dispatchSamples.
	        while(true) {
	           if (this.nextEventTime >= 0) {
	              if (this.elapsed + count >= this.nextEventTime) {
	                 int chunk = this.nextEventTime - this.elapsed;
	                 this.dispatchSamples(buf, offset, chunk);
	                 offset += chunk;
	                 count -= chunk;
	                 this.elapsed += chunk;
	                 this.resetElapsed();
	                 AbstractWidgetSlot event = (AbstractWidgetSlot)NodeDeque.takeLast(this.events);
	                 synchronized(event) {
	                    int nextTime = event.findIndex(this);
	                    if (nextTime < 0) {
	                       event.slotIndex = 0;
	                       this.cancelEvent(event);
	                    } else {
	                       event.slotIndex = nextTime;
	                       placeEvent(this, event.next, event);
	                    }
	                 }

	                 if (count != 0) {
	                    continue;
	                 }

	                 return;
	              }

	              this.elapsed += count;
	           }

	           this.dispatchSamples(buf, offset, count);
	           return;
	        }
	     }

   
	     @Override
	public final synchronized void mixSegment(int[] buffer, int offset, int count) {
	        // Same boundary splitting as mixSamples, with each piece rendered into buffer.
	        while(true) {
	           if (this.nextEventTime >= 0) {
	              if (this.elapsed + count >= this.nextEventTime) {
	                 int chunk = this.nextEventTime - this.elapsed;
	                 this.dispatchSamples(buffer, offset, chunk);
	                 offset += chunk;
	                 count -= chunk;
	                 this.elapsed += chunk;
	                 this.resetElapsed();
	                 AbstractWidgetSlot event = (AbstractWidgetSlot)NodeDeque.takeLast(this.events);
	                 synchronized(event) {
	                    int nextTime = event.findIndex(this);
	                    if (nextTime < 0) {
	                       event.slotIndex = 0;
	                       this.cancelEvent(event);
	                    } else {
	                       event.slotIndex = nextTime;
	                       placeEvent(this, event.next, event);
	                    }
	                 }

	                 if (count != 0) {
	                    continue;
	                 }

	                 return;
	              }

	              this.elapsed += count;
	           }

	           this.dispatchSamples(buffer, offset, count);
	           return;
	        }
	     }

	     /**
	      * Same steps as cancelEvent: unlink, notify through onUpdate, then recompute
	      * nextEventTime, or set -1 when the list is empty.
	      */
	     void removeEvent(AbstractWidgetSlot event) {
	        event.unlink();
	        event.onUpdate();
	        LinkNode2 first = this.events.head.next;
	        if (first == this.events.head) {
	           this.nextEventTime = -1;
	        } else {
	           this.nextEventTime = ((AbstractWidgetSlot)first).slotIndex;
	        }

	     }
	     @Override
	public final synchronized void mixSample(int count) {
	        // Same event scheduling as mixSamples, but with no buffer. Each piece goes as a count
	        // to the children's writeSample through forwardSample, so children and events advance
	        // by the same amount as in a rendered pass.
	        while(true) {
	           if (this.nextEventTime >= 0) {
	              if (this.elapsed + count >= this.nextEventTime) {
	                 int chunk = this.nextEventTime - this.elapsed;
	                 this.forwardSample(chunk);
	                 // No offset to move here; only the remaining count shrinks.
	                 count -= chunk;
	                 this.elapsed += chunk;
	                 this.resetElapsed();
	                 AbstractWidgetSlot event = (AbstractWidgetSlot)NodeDeque.takeLast(this.events);
	                 synchronized(event) {
	                    int nextTime = event.findIndex(this);
	                    if (nextTime < 0) {
	                       event.slotIndex = 0;
	                       this.cancelEvent(event);
	                    } else {
	                       event.slotIndex = nextTime;
	                       placeEvent(this, event.next, event);
	                    }
	                 }

	                 if (count != 0) {
	                    continue;
	                 }

	                 return;
	              }

	              this.elapsed += count;
	           }

	           this.forwardSample(count);
	           return;
	        }
	     }
	     @Override
	public final synchronized void writeSample(int count) {
	        // Same count-only scheduling as mixSample.
	        while(true) {
	           if (this.nextEventTime >= 0) {
	              if (this.elapsed + count >= this.nextEventTime) {
	                 int chunk = this.nextEventTime - this.elapsed;
	                 this.forwardSample(chunk);
	                 count -= chunk;
	                 this.elapsed += chunk;
	                 this.resetElapsed();
	                 AbstractWidgetSlot event = (AbstractWidgetSlot)NodeDeque.takeLast(this.events);
	                 synchronized(event) {
	                    int nextTime = event.findIndex(this);
	                    if (nextTime < 0) {
	                       event.slotIndex = 0;
	                       this.cancelEvent(event);
	                    } else {
	                       event.slotIndex = nextTime;
	                       placeEvent(this, event.next, event);
	                    }
	                 }

	                 if (count != 0) {
	                    continue;
	                 }

	                 return;
	              }

	              this.elapsed += count;
	           }

	           this.forwardSample(count);
	           return;
	        }
	     }
	     @Override
	public final synchronized void writeSamples(int[] buffer, int offset, int count) {
	        // Same boundary splitting as mixSamples, with each piece written into buffer through
	        // dispatchSamples.
	        while(true) {
	           if (this.nextEventTime >= 0) {
	              if (this.elapsed + count >= this.nextEventTime) {
	                 int chunk = this.nextEventTime - this.elapsed;
	                 this.dispatchSamples(buffer, offset, chunk);
	                 offset += chunk;
	                 count -= chunk;
	                 this.elapsed += chunk;
	                 this.resetElapsed();
	                 AbstractWidgetSlot event = (AbstractWidgetSlot)NodeDeque.takeLast(this.events);
	                 synchronized(event) {
	                    int nextTime = event.findIndex(this);
	                    if (nextTime < 0) {
	                       event.slotIndex = 0;
	                       this.cancelEvent(event);
	                    } else {
	                       event.slotIndex = nextTime;
	                       placeEvent(this, event.next, event);
	                    }
	                 }

	                 if (count != 0) {
	                    continue;
	                 }

	                 return;
	              }

	              this.elapsed += count;
	           }

	           this.dispatchSamples(buffer, offset, count);
	           return;
	        }
	     }

	     /**
	      * Pushes onto the child deque under the mixer's lock, the same lock the mix methods hold.
	      * attachStream, appendStream and addStream do exactly the same.
	      */
	     public final synchronized void enqueueStream(AudioStream stream) {
	        this.streams.pushNode(stream);
	     }
	     public final synchronized void attachStream(AudioStream stream) {
	        this.streams.pushNode(stream);
	     }

	     public final synchronized void appendStream(AudioStream stream) {
	        this.streams.pushNode(stream);
	     }

	     /**
	      * Not synchronized itself, but it delegates to the synchronized appendStream.
	      */
	     public void registerStream(AudioStream stream) {
	        this.appendStream(stream);
	     }

	     public final synchronized void addStream(AudioStream stream) {
	        this.streams.pushNode(stream);
	     }

	     /**
	      * Unlinks the stream from its deque, under the lock the mix methods hold.
	      */
	     public final synchronized void resetStream(AudioStream stream) {
	        stream.unlink();
	     }

	     /**
	      * Returns the mixer's own deque object; changes made through it do not take the mixer's
	      * lock.
	      */
	     public NodeDeque getStreams() {
	        return this.streams;
	     }

	     // Walks forward from the given node and inserts the event in time order.
	     public static void placeEvent(AudioMixer mixer, LinkNode2 node, AbstractWidgetSlot event) {
	        if (mixer == null) {
	           mixer.insertEventBefore(node, event);
	        }

	        // Moves forward past entries due at or before the event, so among equal times the
	        // newest goes last; reaching the head places it at the end. Example: with times 0, 50,
	        // 50, 120, inserting 50 places it after both 50s and before 120. nextEventTime then
	        // becomes the time of the entry after the head.
	        while(true) {
	           if (node != mixer.events.head && ((AbstractWidgetSlot)node).slotIndex <= event.slotIndex) {
	              node = node.next;
	              continue;
	           }

	           NodeDeque.insertBefore(event, node);
	           mixer.nextEventTime = ((AbstractWidgetSlot)mixer.events.head.next).slotIndex;
	           break;
	        }

	     }

	     public static void detachEvent(AudioMixer mixer, AbstractWidgetSlot event) {
	        if (mixer == null) {
	           mixer.nextStream();
	        }

	        // Same removal as cancelEvent, for a caller holding only a mixer reference.
	        event.unlink();
	        event.onUpdate();
	        LinkNode2 first = mixer.events.head.next;
	        if (first == mixer.events.head) {
	           mixer.nextEventTime = -1;
	        } else {
	           mixer.nextEventTime = ((AbstractWidgetSlot)first).slotIndex;
	        }

	     }

	     /**
	      * Same forward ordered insert as placeEvent, called on the instance.
	      */
	     void linkEvent(LinkNode2 node, AbstractWidgetSlot event) {
	        while(true) {
	           if (node != this.events.head && ((AbstractWidgetSlot)node).slotIndex <= event.slotIndex) {
	              node = node.next;
	              continue;
	           }

	           NodeDeque.insertBefore(event, node);
	           this.nextEventTime = ((AbstractWidgetSlot)this.events.head.next).slotIndex;
	           break;
	        }

	     }

	     /**
	      * Identical to linkEvent.
	      */
	     void insertEvent(LinkNode2 node, AbstractWidgetSlot event) {
	        while(true) {
	           if (node != this.events.head && ((AbstractWidgetSlot)node).slotIndex <= event.slotIndex) {
	              node = node.next;
	              continue;
	           }

	           NodeDeque.insertBefore(event, node);
	           this.nextEventTime = ((AbstractWidgetSlot)this.events.head.next).slotIndex;
	           break;
	        }

	     }

	     /**
	      * Static twin of linkEvent.
	      */
	     public static void insertEventAt(AudioMixer mixer, LinkNode2 node, AbstractWidgetSlot event) {
	        while(true) {
	           if (node != mixer.events.head && ((AbstractWidgetSlot)node).slotIndex <= event.slotIndex) {
	              node = node.next;
	              continue;
	           }

	           NodeDeque.insertBefore(event, node);
	           mixer.nextEventTime = ((AbstractWidgetSlot)mixer.events.head.next).slotIndex;
	           break;
	        }

	     }

	     /**
	      * Same buffer walk as dispatchSamples.
	      */
	     void writeToStreams(int[] buffer, int offset, int count) {
	        for (AudioStream stream = (AudioStream)NodeDeque.takeLast(this.streams); stream != null; stream = (AudioStream)this.streams.previousNode()) {
	           stream.renderSamples(buffer, offset, count);
	        }
	     }

	     void distributeSamples(int[] buffer, int offset, int count) {
	        for (AudioStream stream = (AudioStream)NodeDeque.takeLast(this.streams); stream != null; stream = (AudioStream)this.streams.previousNode()) {
	           stream.renderSamples(buffer, offset, count);
	        }
	     }

	     /**
	      * Count-only walk used by mixSample and writeSample.
	      */
	     void forwardSample(int count) {
	        for (AudioStream stream = (AudioStream)NodeDeque.takeLast(this.streams); stream != null; stream = (AudioStream)this.streams.previousNode()) {
	           stream.writeSample(count);
	        }
	     }

	     /**
	      * Same rebase as resetElapsed.
	      */
	     void shiftEventTimes() {
	        if (this.elapsed > 0) {
	           for (AbstractWidgetSlot event = (AbstractWidgetSlot)NodeDeque.takeLast(this.events); event != null; event = (AbstractWidgetSlot)this.events.previousNode()) {
	              event.slotIndex -= this.elapsed;
	           }

	           this.nextEventTime -= this.elapsed;
	           this.elapsed = 0;
	        }

	     }

	     // Makes pending event times relative to the current position again.
	     void resetElapsed() {
	        // The walk is skipped when elapsed is 0. nextEventTime is reduced by the same amount
	        // as each event, so it keeps matching the first event's time.
	        if (this.elapsed > 0) {
	           for (AbstractWidgetSlot event = (AbstractWidgetSlot)NodeDeque.takeLast(this.events); event != null; event = (AbstractWidgetSlot)this.events.previousNode()) {
	              event.slotIndex -= this.elapsed;
	           }

	           this.nextEventTime -= this.elapsed;
	           this.elapsed = 0;
	        }

	     }

	     /**
	      * Same count-only walk as forwardSample.
	      */
	     void emitSample(int count) {
	        for (AudioStream stream = (AudioStream)NodeDeque.takeLast(this.streams); stream != null; stream = (AudioStream)this.streams.previousNode()) {
	           stream.writeSample(count);
	        }
	     }

	     /**
	      * Same buffer walk as dispatchSamples.
	      */
	     void forwardSamples(int[] buffer, int offset, int count) {
	        for (AudioStream stream = (AudioStream)NodeDeque.takeLast(this.streams); stream != null; stream = (AudioStream)this.streams.previousNode()) {
	           stream.renderSamples(buffer, offset, count);
	        }
	     }

	/**
	 * headStream, firstSubStream, peekStream and getFirstStream start a walk with takeLast;
	 * nextStream, skipStream and iterateStream continue it with previousNode.
	 */
	@Override
	protected AudioStream headStream() {
		return (AudioStream)NodeDeque.takeLast(this.streams);
	}

	@Override
	protected AudioStream nextStream() {
		return (AudioStream)this.streams.previousNode();
	}

	@Override
	protected AudioStream firstSubStream() {
		return (AudioStream)NodeDeque.takeLast(this.streams);
	}

	@Override
	protected AudioStream skipStream() {
		return (AudioStream)this.streams.previousNode();
	}

	@Override
	protected AudioStream peekStream() {
		return (AudioStream)NodeDeque.takeLast(this.streams);
	}

	@Override
	protected AudioStream getFirstStream() {
		return (AudioStream)NodeDeque.takeLast(this.streams);
	}

	public static void validateIdentity(Identifiable identifiable) {
		if (identifiable == null) {
			identifiable.getId();
		}

	}
}
