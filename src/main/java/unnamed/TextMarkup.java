/*
 * Builds text markup tags for colours and images, and resets the client's caches in one pass. The
 * tag helpers are plain string builders. resetAllCaches clears definition, model, sprite and
 * script caches, drops queued work, and then asks each loaded archive holder to unload its
 * contents, skipping any holder that is null. The class cannot be instantiated, since its
 * constructor throws.
 */
package unnamed;

public class TextMarkup {

	static String TRUE_TEXT = "true";
	static String COMMA = ",";
	static DataTable table;
	/** The scene that the running scene task loads, or null. */
	static Scene activeDialog;
	public static final int BASE_FLAG = 0x7;
	static String PIPE = "|";
	static String OPEN_PAREN = " (";
	static String CLOSE_PAREN = ")";
	static String ARROW = "->";
	static String LINE_BREAK = "<br>";
	static String COLOR_END = "</col>";
	static final int FLAG_MASK = 0x1e00;
	static final int ICON_LIMIT = 0xb;

	/**
	 * The colour is written as lowercase hex with no padding or prefix: 0xff0000 gives
	 * <col=ff0000>, 255 gives <col=ff>, and -1 gives all eight digits, ffffffff.
	 */
	static String colorTag(int i) {
		return "<col=" + Integer.toHexString(i) + ">";
	}

	/**
	 * imgTag and imageTag produce identical text, for example <img=3> for 3.
	 */
	static String imgTag(int i) {
		return "<img=" + i + ">";
	}

	static String imageTag(int i) {
		return "<img=" + i + ">";
	}

	/**
	 * Produces the same output as colorTag.
	 */
	static String colorTagAlt(int i) {
		return "<col=" + Integer.toHexString(i) + ">";
	}

	/**
	 * Throwing Error here means the class is used only through its static members.
	 */
	TextMarkup() throws Throwable {
		throw new Error();
	}

	/**
	 * Works in three stages: a long run of static cache clears, then the script cache and pending
	 * queue, then unloadAll on each archive holder. The guard n must be below -1324914463. A
	 * higher value makes several non-null holders throw IllegalStateException, wrapped as es.hx(),
	 * and makes others return early, leaving every later cache uncleared. Any exception partway
	 * through also skips the remaining steps.
	 */
	static final void resetAllCaches(int n) {
		try {
			MapElementDefinition.clearCaches(-1213290561);
			MapRegion.clearCache(-572088706);
			SceneHelper.flushCaches((byte) 15);
			BitPositions.cache.clear();
			BezierMath.refreshDisplay(-1823150489);
			GlobalConstants.cache.clear();
			AnimationDefinition.flushCache();
			ScriptObject.fonts.clear();
			client.listCache.clear();
			client.shiftTableCache.clear();
			BitReader.resetCaches((byte) 0);
			ScriptStack.itemSprites.clear();
			ClientUtil.resetCaches(-13533213);
			ScriptRunner2.runInit(-1198480394);
			CacheManager.resetCaches(-1194462691);
			MapElementDefinition.iconCache.clear();
			HslColor.cache.clear();
			ActorEntity.healthBarDefinitions.clear();
			HealthBarDefinition.spriteCache.clear();
			Definition.cache.clear();
			Definition.modelCache.clear();
			Definition.spriteCache.clear();
			OverlayDefinition.clearCache();
			AnimMaya.clearAll(-1222980908);
			WorldObject.instanceCache.clear();
			WorldObject.modelCache.clear();
			DataReader.cache.clear();
			DataReader.modelCache.clear();
			Actions.primary.clear();
			Actions.secondary.clear();
			Actions.tertiary.clear();
			Actions.quaternary.clear();
			if (StringSerializerHolder.primaryCache != null) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				StringSerializerHolder.primaryCache.clearCache(190071571);
			}
			if (null != ValueType.typeRegistry) {
				ValueType.typeRegistry.clearCache(-1598861);
			}
			ObjectDefinition3.cache.clear();
			SoundCodec.releaseCache(535962382);
			AnimMaya.clearCaches((byte) 0);
			SubsystemTicker.tickSubsystem((byte) -86);
			Identifiable.cache.clear();
			PlayerListUpdater.playerCache.clear();
			ImageSlot.releaseImage((byte) -76);
			ScriptRunner2.cache.clear();
			RestQueryTask.clearCache(772521672);
			client.localCache.clear();
			client.sharedCache.clear();
			PlayerLook.modelCache.clear();
			PlayerLook.objectCache.clearLocked(-2106946667);
			PlayerLook.counter = 0;
			if (CharUtil.pool != null) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				CharUtil.pool.clearCaches(270203963);
			}
			// The owner is refreshed through a cast to TextureManager, so a non-null owner of
			// another type throws ClassCastException, which is wrapped as es.hx() and stops the
			// remaining steps.
			if (null != RenderPipeline.state.owner) {
				if (n >= -1324914463) {
					return;
				}
				TextureManager.refreshTextures((TextureManager) RenderPipeline.state.owner, 359605292);
			}
			// The ClientScript cache and the client's pending queue are cleared too. Anything
			// queued before this call is dropped.
			ClientScript.cache.clear();
			client.pendingQueue.clear();
			// Each holder from here on may be absent, so it is unloaded only when non-null; a null
			// holder is skipped and the pass continues.
			if (null != SpeedSmoother.instance) {
				SpeedSmoother.instance.unloadAll((byte) 70);
			}
			if (null != BitReader.cacheHolder) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				BitReader.cacheHolder.unloadAll((byte) 17);
			}
			if (ErrorUtil.buffer != null) {
				if (n >= -1324914463) {
					return;
				}
				ErrorUtil.buffer.unloadAll((byte) 124);
			}
			if (ScaledCounter.handler != null) {
				ScaledCounter.handler.unloadAll((byte) 45);
			}
			if (TextureManager.defaultCache != null) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				TextureManager.defaultCache.unloadAll((byte) 61);
			}
			if (client.extraStore != null) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				client.extraStore.unloadAll((byte) 107);
			}
			if (RestRequest.bufferPool != null) {
				if (n >= -1324914463) {
					return;
				}
				RestRequest.bufferPool.unloadAll((byte) 104);
			}
			if (DefinitionLoaderHolder.definitionLoader != null) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				DefinitionLoaderHolder.definitionLoader.unloadAll((byte) 96);
			}
			if (NetworkSender.fontMetrics != null) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				NetworkSender.fontMetrics.unloadAll((byte) 114);
			}
			if (AnimatedSequence.sharedPool != null) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				AnimatedSequence.sharedPool.unloadAll((byte) 120);
			}
			if (LoadTask.models != null) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				LoadTask.models.unloadAll((byte) 103);
			}
			if (null != HeapIterator.buffer) {
				HeapIterator.buffer.unloadAll((byte) 83);
			}
			if (PlayerSyncDecoder.sharedHolder != null) {
				if (n >= -1324914463) {
					return;
				}
				PlayerSyncDecoder.sharedHolder.unloadAll((byte) 45);
			}
			if (null != ComponentSet.sharedPool) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				ComponentSet.sharedPool.unloadAll((byte) 31);
			}
			if (null != GlobalConstants.musicTracks) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				GlobalConstants.musicTracks.unloadAll((byte) 109);
			}
			if (GroupCache.sharedPool != null) {
				GroupCache.sharedPool.unloadAll((byte) 98);
			}
			if (client.mainLoader != null) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				client.mainLoader.unloadAll((byte) 34);
			}
			if (null != OptionData.sprites) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				OptionData.sprites.unloadAll((byte) 46);
			}
			if (RowSpan.cacheIndex != null) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				RowSpan.cacheIndex.unloadAll((byte) 59);
			}
			if (null != GlobalConstants.musicSamples) {
				GlobalConstants.musicSamples.unloadAll((byte) 113);
			}
			if (null != AnimationSource.animations) {
				if (n >= -1324914463) {
					throw new IllegalStateException();
				}
				AnimationSource.animations.unloadAll((byte) 72);
			}
			if (null != RegionLoader.sharedSource) {
				if (n >= -1324914463) {
					return;
				}
				RegionLoader.sharedSource.unloadAll((byte) 55);
			}
			if (SortedRecordList.sharedState != null) {
				if (n >= -1324914463) {
					return;
				}
				SortedRecordList.sharedState.unloadAll((byte) 106);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("es.hx(").append(')').toString());
		}
	}
}
