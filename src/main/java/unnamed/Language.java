/*
 * Language defines seven language constants, each holding a code, a short name and a stored id,
 * and the static block indexes them into VALUES by id. The same class holds the client's staged
 * startup loader, advanceLoading, which is meant to be called repeatedly. Each call handles only
 * the step named by client.stage and moves on with MapIcon.setMode once that step is complete.
 * Archives opened in one stage are polled for progress in the next, and their weighted percentages
 * are posted through ChatControl.setPendingText. updateLoader starts and later collects a
 * background ScreenLoad built on the scene that advanceLoading creates, and drawFrame forwards
 * coordinates to that same scene.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Implements ValueReader by exposing the stored id through readCount, readValue and readByte, each
 * scaling it by its own multiplier.
 */
@ClassMarker
@MarkerAnnotation
public class Language implements ValueReader
{

	/**
	 * Holds languageId multiplied by a constant, with int overflow wrapping; every reader in this
	 * class multiplies it again before use, and the static block uses such a product as the VALUES
	 * slot.
	 */
	final int id;

	/**
	 * The language code exactly as passed, for example "es-mx"; getCode, getCodeOf and
	 * getCodeString return it unchanged, while toString and the lowercase getters return it
	 * lower-cased.
	 */
	final String code;

	/**
	 * The short upper-case name given first to the constructor, for example "ES_MX".
	 */
	final String enumName;
	/**
	 * ENGLISH is built in its field initializer, so it already exists when the static block puts
	 * it into the languages array alongside the six built there.
	 */
	public static final Language ENGLISH = new Language("EN", "en", "English", EventKind.KIND_PRIMARY, 0, "GB");
	/**
	 * FRENCH through SPANISH_LATAM are final but get their values in the static block, which runs
	 * after ENGLISH is created.
	 */
	public static final Language FRENCH;
	static final Language GERMAN;
	public static final Language SPANISH;
	static final Language PORTUGUESE;
	static final Language DUTCH;
	static final Language SPANISH_LATAM;

	/**
	 * Sized to the number of languages in the static block's array (seven) and filled there, each
	 * language placed in the slot derived from its id.
	 */
	public static final Language[] VALUES;

	static int instanceCounter;
	static int loadCounter;

	/**
	 * Read by updateLoader, which scales it into each new ScreenLoad's seed; nothing in this class
	 * writes it.
	 */
	static int seedValue;
	/** The custom camera's pitch, read as cameraTargetPitch * 1179126223. */
	static int cameraTargetPitch;

	/**
	 * Equals the languageId passed when PORTUGUESE is constructed.
	 */
	final static int PORTUGUESE_INDEX = 3;

	/**
	 * Equals the languageId passed when GERMAN is constructed.
	 */
	final static int GERMAN_INDEX = 1;

	static String lastLabel;

	/**
	 * Returns the area's priority times a constant, with overflow wrapping; a null argument throws
	 * NullPointerException on the field read.
	 */
	public static int extractId(final WorldMapArea type)
	{
		return (type.priority * 1466220293);
	}

	final static int ID_LIMIT = 106;

	/**
	 * The argument is not read; the code is returned directly, and any RuntimeException is wrapped
	 * with the label "qt.ad()".
	 */
	String getCode(int check)
	{
		try
		{
			return this.code;
		}
		catch (RuntimeException exception)
		{
			throw ClientScript.wrapException(exception, new StringBuilder().append("qt.ad(").append(')').toString());
		}
	}

	/**
	 * Static form of getCodeString; a null language throws NullPointerException.
	 */
	public static String getCodeOf(final Language language)
	{
		return language.code;
	}

	/**
	 * Lower-cases with Locale.ENGLISH so the result does not depend on the default locale, where
	 * some locales map 'I' to a dotless i. Each code defined here is already lower case, so for
	 * these constants the result equals the code.
	 */
	public String getLowercaseCode()
	{
		return this.getCode(52790219).toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Gives the same text as getLowercaseCode, but any failure is wrapped with the label
	 * "qt.toString()".
	 */
	@Override
	public String toString()
	{
		try
		{
			return this.getCode(52790219).toLowerCase(Locale.ENGLISH);
		}
		catch (RuntimeException exception)
		{
			throw ClientScript.wrapException(exception, new StringBuilder().append("qt.toString(").append(')').toString());
		}
	}

	/**
	 * Stores the short name and the code, and scales languageId into id. languageCode needs at
	 * least two characters, since its first two become the Locale language; "es-mx" gives "es".
	 * Anything shorter throws StringIndexOutOfBoundsException.
	 */
	Language(final String name, final String languageCode, final String languageName, final EventKind type, final int languageId, final String countryCode)
	{
		this.enumName = name;
		this.code = languageCode;
		// For ENGLISH, languageId 0 gives id 0; the other languages get the products of 1 to 6
		// with the same constant.
		this.id = 2025908227 * languageId;
		// With a country code the Locale gets a language and a region, for example ("pt", "BR"); a
		// null country code builds a Locale from the language alone.
		if (countryCode != null)
		{
			new Locale(languageCode.substring(0, 2), countryCode);
		}
		else
		{
			new Locale(languageCode.substring(0, 2));
		}
	}

	/**
	 * Runs one startup stage per call, chosen by client.stage, in this order: open sound archives,
	 * check them, init audio, load fonts, check title files, open archives, check archives, create
	 * scene, load configs, load sprites, open textures, load textures, start task, load huffman,
	 * load interfaces, load world map, then finish or title. If the title check finds fastLoad
	 * set, it switches to STAGE_TITLE instead of opening the remaining archives. Every branch
	 * tests progressCheck, and a value of 1730263863 or more makes it throw, return or do nothing,
	 * so work happens only below that value.
	 */
	static void advanceLoading(final int progressCheck)
	{
		try
		{
			// Opens eight archives through IdComparator.createSceneTile and keeps them in static
			// fields that the check stage, the audio stage and later stages read; the stage then
			// moves straight to checking them.
			if (WorldMapMode.STAGE_OPEN_SOUND_ARCHIVES == client.stage)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				CurveExtrapolator.soundFx = IdComparator.createSceneTile(ObjectType.SOUND_EFFECTS.id * 821426081, false, true, true, false, -7744816);
				GlobalConstants.musicTracks = IdComparator.createSceneTile(ObjectType.MUSIC_TRACKS.id * 821426081, true, true, true, false, -483249702);
				OptionData.sprites = IdComparator.createSceneTile(ObjectType.SPRITES.id * 821426081, false, true, true, false, -778045879);
				ScaledCounter.handler = IdComparator.createSceneTile(ObjectType.BINARY.id * 821426081, false, true, true, false, 1771295393);
				NetworkSender.fontMetrics = IdComparator.createSceneTile(ObjectType.FONT_METRICS.id * 821426081, true, false, true, false, -870796534);
				GlobalConstants.musicSamples = IdComparator.createSceneTile(ObjectType.MUSIC_SAMPLES.id * 821426081, false, true, true, false, -1812337742);
				MusicPatchCache.patches = IdComparator.createSceneTile(ObjectType.MUSIC_PATCHES.id * 821426081, false, true, true, false, -1128561040);
				DefinitionLoaderHolder.definitionLoader = IdComparator.createSceneTile(ObjectType.DEFAULTS.id * 821426081, true, true, true, false, -1431653917);
				ChatControl.setPendingText(20, LoadingMessages.ARCHIVES_OPENING, -869643289);
				MapIcon.setMode(WorldMapMode.STAGE_CHECK_SOUND_ARCHIVES, (byte) -46);
			}
			else if (WorldMapMode.STAGE_CHECK_SOUND_ARCHIVES == client.stage)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				// weighted progress of every archive opened in the previous stage
				int progress = 0;
				progress += CurveExtrapolator.soundFx.progressPercent(-363640837) * 53 / 100;
				progress += GlobalConstants.musicTracks.progressPercent(871030737) * 5 / 100;
				progress += OptionData.sprites.progressPercent(1525856638) * 36 / 100;
				progress += ScaledCounter.handler.progressPercent(-374452796) * 1 / 100;
				progress += NetworkSender.fontMetrics.progressPercent(-391179773) * 1 / 100;
				progress += GlobalConstants.musicSamples.progressPercent(949700249) * 2 / 100;
				progress += MusicPatchCache.patches.progressPercent(-705119137) * 1 / 100;
				int defaultsReady;
				// The defaults archive counts only as all or nothing: 1 point when it is both
				// available and ready, otherwise 0.
				if (DefinitionLoaderHolder.definitionLoader.isAvailable((byte) -70) && DefinitionLoaderHolder.definitionLoader.isReady((byte) -4))
				{
					if (progressCheck >= 1730263863)
					{
						return;
					}
					defaultsReady = 1;
				}
				else
				{
					defaultsReady = 0;
				}
				progress += defaultsReady;
				// The stage advances only at exactly 100. Below that, a "checking" message is
				// posted only when some progress exists, so a total of 0 posts nothing.
				if (100 != progress)
				{
					if (progressCheck >= 1730263863)
					{
						throw new IllegalStateException();
					}
					if (0 != progress)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						ChatControl.setPendingText(30, new StringBuilder().append(LoadingMessages.ARCHIVES_CHECKING).append(progress).append("%").toString(), 140532141);
					}
				}
				else
				{
					// Five of the eight archives are registered with names here; binary, font
					// metrics and defaults are not.
					ItemMenuHandler.addRegionLoader(CurveExtrapolator.soundFx, "Sound FX", (byte) -9);
					ItemMenuHandler.addRegionLoader(GlobalConstants.musicTracks, "Music Tracks", (byte) 74);
					ItemMenuHandler.addRegionLoader(OptionData.sprites, "Sprites", (byte) 69);
					ItemMenuHandler.addRegionLoader(GlobalConstants.musicSamples, "Music Samples", (byte) 21);
					ItemMenuHandler.addRegionLoader(MusicPatchCache.patches, "Music Patches", (byte) -61);
					// Bounds3.registry is decoded from the defaults archive. The sprite stage
					// reads its group fields (compassGroup, mapScenesGroup and others), so this
					// stage must complete before that one runs.
					Bounds3.registry = new PlayerAppearance();
					Bounds3.registry.decodeVersioned(DefinitionLoaderHolder.definitionLoader, 2007066642);
					ChatControl.setPendingText(40, LoadingMessages.ARCHIVES_LOADED, 24869184);
					MapIcon.setMode(WorldMapMode.STAGE_INIT_AUDIO, (byte) -46);
				}
			}
			else if (client.stage == WorldMapMode.STAGE_INIT_AUDIO)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				// Passes a rate of 22050; the second argument is true unless client.lowMemory is
				// set.
				TextEditor.setAudioFormat(22050, !client.lowMemory, 2, -358972194);
				SoundMixer.factory = new SceneRenderer();
				// Filled with the three synthesizers created below and then passed to
				// PlayerList.initStatics.
				ArrayList synthesizers = new ArrayList<>(3);
				Timer.sequenceBuffer = TextureMode.createBuffer(CameraUtil.cameraState, 0, 2048, -1217177028);
				MapIcon.audioMixer = new AudioMixer();
				// The output mixer gets MapIcon.audioMixer first and then three MidiSynthesizers,
				// each built on Timer.sequenceBuffer and given setControl(9, 128). The mixer then
				// becomes the output of that same sequence buffer.
				AudioMixer mixer = new AudioMixer();
				mixer.addStream(MapIcon.audioMixer);
				for (int i = 0; i < 3; i++)
				{
					if (progressCheck >= 1730263863)
					{
						throw new IllegalStateException();
					}
					MidiSynthesizer synthesizer = new MidiSynthesizer(Timer.sequenceBuffer);
					synthesizer.setControl(9, 128, (byte) 1);
					mixer.addStream(synthesizer);
					synthesizers.add(synthesizer);
				}
				Timer.sequenceBuffer.setOutput(mixer, (byte) 109);
				// Uses the patches, samples and sound effects archives opened in the first stage,
				// so those stages must run first.
				PlayerList.initStatics(MusicPatchCache.patches, GlobalConstants.musicSamples, CurveExtrapolator.soundFx, synthesizers, (byte) 1);
				HttpMethod.stateHolder = new MapIconTypes(22050, -500997329 * SoundMixer.sampleRate);
				ChatControl.setPendingText(60, LoadingMessages.AUDIO_READY, -1350384386);
				MapIcon.setMode(WorldMapMode.STAGE_LOAD_FONTS, (byte) -20);
			}
			else if (client.stage == WorldMapMode.STAGE_LOAD_FONTS)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				// The cache is created on the first call only and reused on later calls while
				// fonts are still arriving.
				if (null == IndexComparator.cache)
				{
					if (progressCheck >= 1730263863)
					{
						throw new IllegalStateException();
					}
					IndexComparator.cache = new LoaderCache(OptionData.sprites, NetworkSender.fontMetrics);
				}
				// Only the length of this array (six) is used, as the count of loaded files needed
				// before the stage completes.
				final ResourceKey[] fonts = { ResourceKey.FONT_REGULAR, ResourceKey.FONT_LARGE, ResourceKey.FONT_SMALL, ResourceKey.FONT_TITLE, ResourceKey.FONT_BOLD, ResourceKey.FONT_MONO };
				client.loadedFiles = IndexComparator.cache.loadResourcesChecked(ResourceKey.all((byte) -2), -1922440371);
				if (client.loadedFiles.size() < fonts.length)
				{
					if (progressCheck >= 1730263863)
					{
						throw new IllegalStateException();
					}
					// Shows the loaded share of six; three loaded files give 3*100/6 = 50%.
					ChatControl.setPendingText(80, new StringBuilder().append(LoadingMessages.FONTS_LOADING).append(client.loadedFiles.size() * 100 / fonts.length).append("%").toString(),
							-1490340303);
				}
				else
				{
					// Three fonts are kept: smallFont later goes into the world map registry, and
					// regularFont goes into RequestComparator.configure during the config stage.
					FontCache.regularFont = (FontRenderer) client.loadedFiles.get(ResourceKey.FONT_REGULAR);
					FontHolder.boldFont = (FontRenderer) client.loadedFiles.get(ResourceKey.FONT_BOLD);
					DirectionalComparator.smallFont = (FontRenderer) client.loadedFiles.get(ResourceKey.FONT_SMALL);
					// The table config must exist before the config stage, which writes signerHash
					// and sessionKey into it.
					SoundMixer.tableConfig = client.tableSource.loadTable(1203158794);
					TableConfig.refresh(-1);
					ChatControl.setPendingText(80, LoadingMessages.FONTS_LOADED, -1612373624);
					MapIcon.setMode(WorldMapMode.STAGE_CHECK_TITLE_FILES, (byte) -51);
				}
			}
			else if (client.stage == WorldMapMode.STAGE_CHECK_TITLE_FILES)
			{
				if (progressCheck >= 1730263863)
				{
				}
				else
				{
					// Counts required files found in the binary archive, optional files found in
					// the sprite archive, and extra files in the sprite archive that both have an
					// index and are present, then compares the sum with
					// WidgetData.countLookupHits.
					final Archive binaryArchive = ScaledCounter.handler;
					final Archive spriteArchive = OptionData.sprites;
					int found = 0;
					final String[] requiredFiles = LoginScreen.REQUIRED_FILES;
					for (int i = 0; i < requiredFiles.length; i++)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						final String file = requiredFiles[i];
						if (binaryArchive.hasFile(file, "", 2037278670))
						{
							++found;
						}
					}
					final String[] optionalFiles = LoginScreen.OPTIONAL_FILES;
					for (int i = 0; i < optionalFiles.length; i++)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						if (spriteArchive.hasFile(optionalFiles[i], "", 2037278670))
						{
							if (progressCheck >= 1730263863)
							{
								throw new IllegalStateException();
							}
							++found;
						}
					}
					final String[] extraFiles = LoginScreen.EXTRA_FILES;
					for (int i = 0; i < extraFiles.length; i++)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						final String file = extraFiles[i];
						// An extra file with no index in the sprite archive is skipped without
						// being counted.
						if (spriteArchive.indexOf(file, (byte) -46) != -1)
						{
							if (progressCheck >= 1730263863)
							{
								return;
							}
							if (spriteArchive.hasFile(file, "", 2037278670))
							{
								++found;
							}
						}
					}
					final int loadedCount = found;
					final int total = WidgetData.countLookupHits(OptionData.sprites, -976934426);
					// For example, 7 found out of 10 posts 70%. A total of 0 cannot satisfy
					// loadedCount < total, so that case goes straight to completion without
					// dividing.
					if (loadedCount < total)
					{
						if (progressCheck >= 1730263863)
						{
							return;
						}
						ChatControl.setPendingText(90, new StringBuilder().append(LoadingMessages.TITLE_LOADING).append(loadedCount * 100 / total).append("%").toString(),
								-31479175);
					}
					else
					{
						ChatControl.setPendingText(100, LoadingMessages.TITLE_LOADED, 214427820);
						// With fastLoad the state changes to 5 and the stage becomes STAGE_TITLE,
						// whose branch calls changeState(10); otherwise loading continues with the
						// remaining archives.
						if (ClientPreferences.fastLoad)
						{
							if (progressCheck >= 1730263863)
							{
								return;
							}
							GameStateHandler.changeState(5, (short) -18743);
							MapIcon.setMode(WorldMapMode.STAGE_TITLE, (byte) -95);
						}
						else
						{
							MapIcon.setMode(WorldMapMode.STAGE_OPEN_ARCHIVES, (byte) -50);
						}
					}
				}
			}
			else if (WorldMapMode.STAGE_TITLE == client.stage)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				GameStateHandler.changeState(10, (short) -17889);
			}
			else if (WorldMapMode.STAGE_OPEN_ARCHIVES == client.stage)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				// Opens fourteen archives through createSceneTile, then builds a fifteenth,
				// GroupCache.sharedPool, directly as a ResourceLoader2.
				AnimationSource.animations = IdComparator.createSceneTile(ObjectType.ANIMATIONS.id * 821426081, false, true, true, false, -761106148);
				BitReader.cacheHolder = IdComparator.createSceneTile(ObjectType.ANIMATION_KEYFRAMES.id * 821426081, false, true, true, true, 885297164);
				HeapIterator.buffer = IdComparator.createSceneTile(ObjectType.SKELETONS.id * 821426081, false, true, true, false, 999411127);
				client.mainLoader = IdComparator.createSceneTile(ObjectType.CONFIGS.id * 821426081, true, false, true, false, -1112972705);
				AnimatedSequence.sharedPool = IdComparator.createSceneTile(ObjectType.INTERFACES.id * 821426081, false, true, true, false, -884685624);
				ComponentSet.sharedPool = IdComparator.createSceneTile(ObjectType.MAPS.id * 821426081, true, true, true, false, 501225133);
				LoadTask.models = IdComparator.createSceneTile(ObjectType.MODELS.id * 821426081, false, true, true, false, 238759301);
				RowSpan.cacheIndex = IdComparator.createSceneTile(ObjectType.TEXTURES.id * 821426081, false, true, true, false, -900857405);
				PlayerSyncDecoder.sharedHolder = IdComparator.createSceneTile(ObjectType.MUSIC_JINGLES.id * 821426081, false, true, true, false, 1133685664);
				TextureManager.defaultCache = IdComparator.createSceneTile(ObjectType.CLIENT_SCRIPTS.id * 821426081, false, true, true, false, 929970604);
				RegionLoader.sharedSource = IdComparator.createSceneTile(ObjectType.WORLD_MAP_GEOGRAPHY.id * 821426081, false, true, true, false, 1447156249);
				SortedRecordList.sharedState = IdComparator.createSceneTile(ObjectType.WORLD_MAP.id * 821426081, false, true, true, false, -1337834226);
				GroundTileLoader.archive = IdComparator.createSceneTile(ObjectType.WORLD_MAP_GROUND.id * 821426081, false, true, true, false, 1789481736);
				RestRequest.bufferPool = IdComparator.createSceneTile(ObjectType.EXTRA.id * 821426081, false, true, true, false, 1058828143);
				final int archiveId = ObjectType.EXTENDED.id * 821426081;
				ArchiveGroup diskGroup = null;
				// The disk-backed group is built only when NetworkSender.dataStore exists, using
				// the index file at archiveId and a size of 1000000; otherwise null is passed on.
				if (null != NetworkSender.dataStore)
				{
					if (progressCheck >= 1730263863)
					{
						return;
					}
					diskGroup = new ArchiveGroup(archiveId, NetworkSender.dataStore, ModeConstants.indexFiles[archiveId], 1000000);
				}
				GroupCache.sharedPool = new ResourceLoader2(diskGroup, SessionCache.archiveGroup, RestRequest.sharedStream, archiveId, false, true, true, true, true);
				ChatControl.setPendingText(20, LoadingMessages.ARCHIVES_OPENING, 347517362);
				MapIcon.setMode(WorldMapMode.STAGE_CHECK_ARCHIVES, (byte) -26);
			}
			else if (client.stage == WorldMapMode.STAGE_CHECK_ARCHIVES)
			{
				if (progressCheck >= 1730263863)
				{
				}
				else
				{
					// weighted progress of every archive opened in the previous stage
					int progress = 0;
					progress += AnimationSource.animations.progressPercent(1345314779) * 4 / 100;
					progress += BitReader.cacheHolder.progressPercent(301995095) * 1 / 100;
					progress += HeapIterator.buffer.progressPercent(1710452440) * 2 / 100;
					progress += client.mainLoader.progressPercent(61048166) * 1 / 100;
					progress += AnimatedSequence.sharedPool.progressPercent(1780310700) * 1 / 100;
					progress += ComponentSet.sharedPool.progressPercent(2000444370) * 10 / 100;
					progress += LoadTask.models.progressPercent(-185633364) * 65 / 100;
					progress += RowSpan.cacheIndex.progressPercent(-66084344) * 1 / 100;
					progress += PlayerSyncDecoder.sharedHolder.progressPercent(1868600855) * 1 / 100;
					progress += TextureManager.defaultCache.progressPercent(1631025849) * 6 / 100;
					progress += SortedRecordList.sharedState.progressPercent(540541131) * 1 / 100;
					progress += RegionLoader.sharedSource.progressPercent(1617441756) * 2 / 100;
					progress += GroundTileLoader.archive.progressPercent(1662050975) * 2 / 100;
					progress += RestRequest.bufferPool.progressPercent(1118565265) * 1 / 100;
					progress += GroupCache.sharedPool.progressPercent(147220332) * 2 / 100;
					if (100 != progress)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						if (0 != progress)
						{
							if (progressCheck >= 1730263863)
							{
								throw new IllegalStateException();
							}
							ChatControl.setPendingText(30, new StringBuilder().append(LoadingMessages.ARCHIVES_CHECKING).append(progress).append("%").toString(), -374049533);
						}
					}
					else
					{
						// Nine of the fifteen archives are registered with names; configs,
						// interfaces, textures, client scripts, extra and extended are not.
						ItemMenuHandler.addRegionLoader(AnimationSource.animations, "Animations", (byte) 19);
						ItemMenuHandler.addRegionLoader(BitReader.cacheHolder, "Animation Keyframes", (byte) -17);
						ItemMenuHandler.addRegionLoader(HeapIterator.buffer, "Skeletons", (byte) -14);
						ItemMenuHandler.addRegionLoader(ComponentSet.sharedPool, "Maps", (byte) 9);
						ItemMenuHandler.addRegionLoader(LoadTask.models, "Models", (byte) 3);
						ItemMenuHandler.addRegionLoader(PlayerSyncDecoder.sharedHolder, "Music Jingles", (byte) 23);
						ItemMenuHandler.addRegionLoader(SortedRecordList.sharedState, "World Map", (byte) -69);
						ItemMenuHandler.addRegionLoader(RegionLoader.sharedSource, "World Map Geography", (byte) -20);
						ItemMenuHandler.addRegionLoader(GroundTileLoader.archive, "World Map Ground", (byte) 46);
						ChatControl.setPendingText(30, LoadingMessages.ARCHIVES_LOADED, -1748219553);
						MapIcon.setMode(WorldMapMode.STAGE_CREATE_SCENE, (byte) -19);
					}
				}
			}
			else if (client.stage == WorldMapMode.STAGE_CREATE_SCENE)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				// The scene is 104 by 104. CharUtil.topLevelScene and ObjectDefinition4.topLevelScene then
				// refer to the same map; updateLoader and drawFrame rely on CharUtil.topLevelScene.
				ObjectDefinition4.topLevelScene = client.scenes.replaceCurrent(104, 104, ClientPreferences.getSceneBrightnessOf(WorldMapElement.iconCache, (short) 21281), 1975564801);
				CharUtil.topLevelScene = ObjectDefinition4.topLevelScene;
				// The minimap image is allocated here at 512 by 512.
				MidiJingleRequest.minimapImage = new Bitmap(512, 512);
				ChatControl.setPendingText(30, LoadingMessages.SCENE_CREATED, -1322156886);
				MapIcon.setMode(WorldMapMode.STAGE_LOAD_CONFIGS, (byte) -125);
			}
			else if (client.stage == WorldMapMode.STAGE_LOAD_CONFIGS)
			{
				// Waits first on client.mainLoader and then on RestRequest.bufferPool, posting a
				// percentage while either is not ready.
				if (progressCheck >= 1730263863)
				{
				}
				else if (!client.mainLoader.isReady((byte) 91))
				{
					if (progressCheck >= 1730263863)
					{
						throw new IllegalStateException();
					}
					ChatControl.setPendingText(40,
							new StringBuilder().append(LoadingMessages.CONFIGS_LOADING).append(client.mainLoader.getLoadPercentChecked((byte) 63)).append("%").toString(), -1580683768);
				}
				else if (!RestRequest.bufferPool.isReady((byte) 96))
				{
					if (progressCheck >= 1730263863)
					{
						throw new IllegalStateException();
					}
					ChatControl.setPendingText(40, new StringBuilder().append(LoadingMessages.CONFIGS_LOADING).append(80 + TextureManager.defaultCache.getLoadPercentChecked((byte) 53) / 6).append("%").toString(),
							-1403214568);
				}
				else
				{
					// Points many static holders at the config archive (client.mainLoader) and the
					// models archive. The assignments only copy references, so their order matters
					// only where a later line reads a holder set earlier, such as the entry counts
					// below.
					ConfigHolder.archive = client.mainLoader;
					HslColor.setMessagesArchive(client.mainLoader);
					ObjectDefinition.indexStore = client.mainLoader;
					ObjectDefinition.archive = LoadTask.models;
					// The object count is the number of entries in group 3 of the config archive,
					// scaled by a constant.
					ObjectDefinition.instanceCount = ObjectDefinition.indexStore.getEntryCount(3, (byte) -15) * -1459416375;
					ActionArchive.archive = client.mainLoader;
					Actions.modelArchive = LoadTask.models;
					Actions.lowDetail = client.lowMemory;
					SceneHelper.setSources(client.mainLoader, LoadTask.models, (short) -13520);
					Identifiable.store = client.mainLoader;
					RequestComparator.configure(client.mainLoader, LoadTask.models, client.membersWorld, FontCache.regularFont, 2078923736);
					FrameSequence.sequenceArchive = client.mainLoader;
					FrameSequence.frameArchive = AnimationSource.animations;
					FrameSequence.skeletonArchive = BitReader.cacheHolder;
					TargetFinder.pathFinder = HeapIterator.buffer;
					WorldObject.setFileStores(client.mainLoader, LoadTask.models);
					BitPosition.archive = client.mainLoader;
					ColorSums.sourceArchive = client.mainLoader;
					ScriptRunner2.ticks = ColorSums.sourceArchive.getEntryCount(16, (byte) -12) * -1453196833;
					// The group cache combines the interfaces, models, sprites, font metrics and
					// extended archives opened in earlier stages.
					CharUtil.pool = new GroupCache(AnimatedSequence.sharedPool, LoadTask.models, OptionData.sprites, NetworkSender.fontMetrics, GroupCache.sharedPool);
					ObjectOrderComparator.setSource(client.mainLoader, -1319646134);
					EventKind.setHandler(client.mainLoader, -396239743);
					ItemDefinition.loader = client.mainLoader;
					OverlayRecord.preload(client.mainLoader, -1089412127);
					ObjectDefinition3.archive = client.mainLoader;
					KeyCodes.archive = client.mainLoader;
					ServerMessage.setPlayerCache(client.mainLoader, 657060346);
					Packet.setArchive(client.mainLoader, 1102921096);
					StringSerializerHolder.primaryCache = new NodeCache(SceneRenderer.loader, 54, AnimMaya.language, client.mainLoader);
					ValueType.typeRegistry = new NodeCache(SceneRenderer.loader, 47, AnimMaya.language, client.mainLoader);
					CacheManager.pool = new VarClientStore();
					ObjectDefinition2.objectArchive = client.mainLoader;
					ObjectDefinition2.spriteArchive = OptionData.sprites;
					ObjectDefinition2.fontMetricsArchive = NetworkSender.fontMetrics;
					// getSigners gives null for an unsigned class and Arrays.hashCode(null) is 0,
					// so an unsigned class gives 0*3301160 - 1071241024. The last term adds 0 when
					// ResourceLoader2.$assertionsOff is true and 320102400 when it is false.
					SoundMixer.tableConfig.signerHash = (Arrays.hashCode(ClientHolder2.instance.instanceObject.getClass().getSigners()) >> 2) * 3301160 - 1071241024
							+ ((ResourceLoader2.$assertionsOff ? 1 : 0) - 1) * -320102400;
					SoundMixer.tableConfig.sessionKey = client.computeSessionKey();
					Utf8Encoder.cache = client.mainLoader;
					HealthBarDefinition.spriteArchive = OptionData.sprites;
					final Archive configArchive = client.mainLoader;
					MapElementDefinition.archive = OptionData.sprites;
					// When the config archive is not ready, the map element definitions are not
					// built, yet the stage still advances to sprites, leaving
					// MapElementDefinition.instances as it was.
					if (!configArchive.isReady((byte) 70))
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
					}
					else
					{
						MapElementDefinition.instanceCount = configArchive.getEntryCount(35, (byte) -97) * -1436544135;
						// The array length and the loop bound use the same scaled expression, so
						// every index the loop writes is in range.
						MapElementDefinition.instances = new MapElementDefinition[MapElementDefinition.instanceCount * 723707593];
						for (int i = 0; i < MapElementDefinition.instanceCount * 723707593; i++)
						{
							if (progressCheck >= 1730263863)
							{
								throw new IllegalStateException();
							}
							// Every slot gets a MapElementDefinition even when its group data is
							// null; only non-null data is decoded and given bounds.
							final byte[] data = Archive.readGroup(configArchive, 35, i, 1224224184);
							MapElementDefinition.instances[i] = new MapElementDefinition(i);
							if (null != data)
							{
								if (progressCheck >= 1730263863)
								{
									throw new IllegalStateException();
								}
								MapElementDefinition.instances[i].readOpcodes(new ByteBuffer2(data), -1849737105);
								MapElementDefinition.computeBoundsD(MapElementDefinition.instances[i], (byte) -8);
							}
						}
					}
					ChatControl.setPendingText(50, LoadingMessages.CONFIGS_LOADED, -695061);
					MapIcon.setMode(WorldMapMode.STAGE_LOAD_SPRITES, (byte) -101);
				}
			}
			else if (WorldMapMode.STAGE_LOAD_SPRITES == client.stage)
			{
				if (progressCheck >= 1730263863)
				{
				}
				else
				{
					// Checks eleven sprite slots. A slot that is null is loaded on this call, and
					// a slot already set adds 1 to loaded. The stage completes only when all
					// eleven were already set when the call began, so it needs at least two calls,
					// and a loader that returns null is simply retried next time.
					int loaded = 0;
					if (SessionUtil.compassSprite == null)
					{
						if (progressCheck >= 1730263863)
						{
							return;
						}
						// The sprite group comes from a Bounds3.registry field scaled by a
						// constant, so the defaults archive must be decoded before this stage.
						SessionUtil.compassSprite = MobSizeType.loadSprite(OptionData.sprites, Bounds3.registry.compassGroup * -182201495, 0, 331286883);
					}
					else
					{
						++loaded;
					}
					if (null == TextSetting.cache)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						TextSetting.cache = MobSizeType.loadSprite(OptionData.sprites, Bounds3.registry.jaw * -410844835, 0, 331286883);
					}
					else
					{
						++loaded;
					}
					if (ItemDefinition2.mapScenes == null)
					{
						final byte[] data = Archive.readGroup(OptionData.sprites, Bounds3.registry.mapScenesGroup * -355247007, 0, 1790447622);
						final boolean decoded = data != null;
						if (decoded)
						{
							SortKey.decodeData(data, 1588214400);
						}
						CacheLoader2[] sprites;
						if (decoded)
						{
							// The array length and every per-sprite field come from the shared
							// decode state that SortKey.decodeData just filled. The
							// loop must run before another decode replaces that state.
							sprites = new CacheLoader2[795658641 * ValueArrayDecoder.sharedCount];
							for (int i = 0; i < 795658641 * ValueArrayDecoder.sharedCount; i++)
							{
								if (progressCheck >= 1730263863)
								{
									return;
								}
								// Each sprite copies its own offsets, size and pixels by index
								// from the shared tables, and they all share one reference to
								// ShiftTable.palette.
								CacheLoader2 sprite = sprites[i] = new CacheLoader2();
								sprite.canvasWidth = WorldTable.canvasWidth * 841798349;
								sprite.canvasHeight = -1306602989 * WorldTable.canvasHeight;
								sprite.offsetX = ComponentCanvas.sizes[i];
								sprite.offsetY = TargetFinder.offsets[i];
								sprite.width = WorldTable.widths[i];
								sprite.height = TextLayout.scratch[i];
								sprite.palette = ShiftTable.palette;
								sprite.pixels = WorldTable.pixelData[i];
							}
							// Runs only after the loop has copied every per-sprite value out of
							// the shared tables.
							CodecUtils.clearSpriteTables(-1655459881);
						}
						else
						{
							if (progressCheck >= 1730263863)
							{
								throw new IllegalStateException();
							}
							// A missing group leaves mapScenes null, so the slot stays unloaded
							// and is tried again on the next call.
							sprites = null;
						}
						ItemDefinition2.mapScenes = sprites;
					}
					else
					{
						++loaded;
					}
					if (null == EntryRegistry.kitSprites)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						EntryRegistry.kitSprites = StringSerializer.loadSprites(OptionData.sprites, Bounds3.registry.arms * -671759667, 0, -1041865634);
					}
					else
					{
						++loaded;
					}
					if (null == TextureMode.buffers)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						TextureMode.buffers = StringSerializer.loadSprites(OptionData.sprites, Bounds3.registry.legs * 1194135079, 0, -1041865634);
					}
					else
					{
						++loaded;
					}
					if (PlayerLook.cachedKits == null)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						PlayerLook.cachedKits = StringSerializer.loadSprites(OptionData.sprites, Bounds3.registry.hintIconsGroup * -695042427, 0, -1041865634);
					}
					else
					{
						++loaded;
					}
					if (null == ItemComparator.mapFlags)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						ItemComparator.mapFlags = StringSerializer.loadSprites(OptionData.sprites, Bounds3.registry.mapFlagsGroup * -673726825, 0, -1041865634);
					}
					else
					{
						++loaded;
					}
					if (Scheduler.nodes == null)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						Scheduler.nodes = StringSerializer.loadSprites(OptionData.sprites, Bounds3.registry.beard * -251757639, 0, -1041865634);
					}
					else
					{
						++loaded;
					}
					if (null == KeyMap.mapDots)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						KeyMap.mapDots = StringSerializer.loadSprites(OptionData.sprites, Bounds3.registry.mapDotsGroup * 2085990093, 0, -1041865634);
					}
					else
					{
						++loaded;
					}
					if (null == ClanMember.widgets)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						// Uses the same decode-then-copy pattern as mapScenes, for the group named
						// by the registry's hands field.
						final byte[] data = Archive.readGroup(OptionData.sprites, Bounds3.registry.hands * 456718737, 0, 1543199776);
						final boolean decoded = data != null;
						if (decoded)
						{
							SortKey.decodeData(data, -1424173710);
						}
						CacheLoader2[] sprites;
						if (decoded)
						{
							sprites = new CacheLoader2[795658641 * ValueArrayDecoder.sharedCount];
							for (int i = 0; i < 795658641 * ValueArrayDecoder.sharedCount; i++)
							{
								if (progressCheck >= 1730263863)
								{
									return;
								}
								CacheLoader2 sprite = sprites[i] = new CacheLoader2();
								sprite.canvasWidth = WorldTable.canvasWidth * 841798349;
								sprite.canvasHeight = -1306602989 * WorldTable.canvasHeight;
								sprite.offsetX = ComponentCanvas.sizes[i];
								sprite.offsetY = TargetFinder.offsets[i];
								sprite.width = WorldTable.widths[i];
								sprite.height = TextLayout.scratch[i];
								sprite.palette = ShiftTable.palette;
								sprite.pixels = WorldTable.pixelData[i];
							}
							CodecUtils.clearSpriteTables(-2127455254);
						}
						else
						{
							if (progressCheck >= 1730263863)
							{
								throw new IllegalStateException();
							}
							sprites = null;
						}
						ClanMember.widgets = sprites;
					}
					else
					{
						++loaded;
					}
					if (WorldMapMode.widgetBuffers == null)
					{
						if (progressCheck >= 1730263863)
						{
							return;
						}
						// The same pattern again, for the jacket group; the result is later
						// aliased as Canvas2.iconSprites.
						final byte[] data = Archive.readGroup(OptionData.sprites, Bounds3.registry.jacket * -347045221, 0, 1231163936);
						final boolean decoded = data != null;
						if (decoded)
						{
							SortKey.decodeData(data, 520895793);
						}
						CacheLoader2[] sprites;
						if (decoded)
						{
							sprites = new CacheLoader2[795658641 * ValueArrayDecoder.sharedCount];
							for (int i = 0; i < 795658641 * ValueArrayDecoder.sharedCount; i++)
							{
								if (progressCheck >= 1730263863)
								{
									throw new IllegalStateException();
								}
								CacheLoader2 sprite = sprites[i] = new CacheLoader2();
								sprite.canvasWidth = WorldTable.canvasWidth * 841798349;
								sprite.canvasHeight = -1306602989 * WorldTable.canvasHeight;
								sprite.offsetX = ComponentCanvas.sizes[i];
								sprite.offsetY = TargetFinder.offsets[i];
								sprite.width = WorldTable.widths[i];
								sprite.height = TextLayout.scratch[i];
								sprite.palette = ShiftTable.palette;
								sprite.pixels = WorldTable.pixelData[i];
							}
							CodecUtils.clearSpriteTables(-885756156);
						}
						else
						{
							if (progressCheck >= 1730263863)
							{
								throw new IllegalStateException();
							}
							sprites = null;
						}
						WorldMapMode.widgetBuffers = sprites;
					}
					else
					{
						++loaded;
					}
					// The divisor is 12 while completion needs 11, so the posted value tops out at
					// 10*100/12 = 83%; six loaded slots show 50%.
					if (loaded < 11)
					{
						ChatControl.setPendingText(70, new StringBuilder().append(LoadingMessages.SPRITES_LOADING).append(100 * loaded / 12).append("%").toString(), -95492940);
					}
					else
					{
						Canvas2.iconSprites = WorldMapMode.widgetBuffers;
						TextSetting.cache.expandToCanvas();
						// Math.random()*21 truncates to 0..20, giving -10..10 per channel, and the
						// shared offset spans -20..20. Each colour channel therefore shifts by
						// -30..30.
						final int redOffset = (int) (Math.random() * 21.0) - 10;
						final int greenOffset = (int) (Math.random() * 21.0) - 10;
						final int blueOffset = (int) (Math.random() * 21.0) - 10;
						final int sharedOffset = (int) (Math.random() * 41.0) - 20;
						// This assumes ItemDefinition2.mapScenes is non-null with at least one sprite.
						// The completion branch is reached only once all 11 slots were non-null.
						ItemDefinition2.mapScenes[0].adjustColors(redOffset + sharedOffset, greenOffset + sharedOffset, sharedOffset + blueOffset);
						ChatControl.setPendingText(60, LoadingMessages.SPRITES_LOADED, -780787315);
						MapIcon.setMode(WorldMapMode.STAGE_OPEN_TEXTURES, (byte) -128);
					}
				}
			}
			else if (WorldMapMode.STAGE_OPEN_TEXTURES == client.stage)
			{
				// Waits on the texture archive, showing a fixed 0% until it is ready.
				if (!RowSpan.cacheIndex.isReady((byte) 55))
				{
					if (progressCheck >= 1730263863)
					{
					}
					else
					{
						ChatControl.setPendingText(70, new StringBuilder().append(LoadingMessages.TEXTURES_LOADING).append("0%").toString(), -441417799);
					}
				}
				else
				{
					final ResourceLoader2 textureArchive = RowSpan.cacheIndex;
					final ResourceLoader2 spriteArchive = OptionData.sprites;
					final double brightness = WorldMapElement.iconCache.getBrightness(-1238453008);
					int textureSize;
					// Low-memory mode uses a texture size of 64, otherwise 128; the size goes to
					// the TextureManager along with 20 and the current brightness.
					if (client.lowMemory)
					{
						if (progressCheck >= 1730263863)
						{
							return;
						}
						textureSize = 64;
					}
					else
					{
						textureSize = 128;
					}
					SlotEntry.textureProvider = new TextureManager(textureArchive, spriteArchive, 20, brightness, textureSize);
					// The render pipeline gets the new texture provider, and its palette is
					// rebuilt from the brightness read again from iconCache.
					RenderPipeline.setState(SlotEntry.textureProvider);
					RenderPipeline.buildPalette(WorldMapElement.iconCache.getBrightness(-1849404095));
					MapIcon.setMode(WorldMapMode.STAGE_LOAD_TEXTURES, (byte) -127);
				}
			}
			else if (client.stage == WorldMapMode.STAGE_LOAD_TEXTURES)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				// The stage moves on only once the texture manager reports 100 or more.
				final int percent = TextureManager.getLoadedPercent(SlotEntry.textureProvider, 1777215801);
				if (percent < 100)
				{
					if (progressCheck >= 1730263863)
					{
						throw new IllegalStateException();
					}
					ChatControl.setPendingText(80, new StringBuilder().append(LoadingMessages.TEXTURES_LOADING).append(percent).append("%").toString(), -1571894136);
				}
				else
				{
					ChatControl.setPendingText(90, LoadingMessages.TEXTURES_LOADED, -954109170);
					MapIcon.setMode(WorldMapMode.STAGE_START_TASK, (byte) -66);
				}
			}
			else if (WorldMapMode.STAGE_START_TASK == client.stage)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				// Creates an InputSampler and enqueues it as a runnable with
				// CameraUtil.cameraState and 10, then moves straight on.
				WebLauncher.appletBridge = new InputSampler();
				RequestQueue.enqueueRunnable(CameraUtil.cameraState, WebLauncher.appletBridge, 10, (byte) -72);
				ChatControl.setPendingText(92, LoadingMessages.TASK_STARTED, 647201141);
				MapIcon.setMode(WorldMapMode.STAGE_LOAD_HUFFMAN, (byte) -101);
			}
			else if (client.stage == WorldMapMode.STAGE_LOAD_HUFFMAN)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				// Waits for the "huffman" file in the binary archive, showing 0% until it exists,
				// and then builds StringCodec2.decoder from its bytes.
				if (!ScaledCounter.handler.hasFile("huffman", "", 2037278670))
				{
					if (progressCheck >= 1730263863)
					{
					}
					else
					{
						ChatControl.setPendingText(94, new StringBuilder().append(LoadingMessages.HUFFMAN_LOADING).append(0).append("%").toString(),
								273465723);
					}
				}
				else
				{
					StringCodec2.decoder = new ByteDecoder(ScaledCounter.handler.readFile("huffman", "", -1416331319));
					ChatControl.setPendingText(94, LoadingMessages.HUFFMAN_LOADED, -385807705);
					MapIcon.setMode(WorldMapMode.STAGE_LOAD_INTERFACES, (byte) -108);
				}
			}
			else if (client.stage == WorldMapMode.STAGE_LOAD_INTERFACES)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				// Checks four archives in order and reports the first one not yet ready.
				// Interfaces and extended map to 0..80 through *4/5, client scripts to 80..96
				// through 80 + p/6, and font metrics to 96..98 through 96 + p/50; scripts at 60%
				// show 80+10 = 90%.
				if (!AnimatedSequence.sharedPool.isReady((byte) -13))
				{
					if (progressCheck >= 1730263863)
					{
						throw new IllegalStateException();
					}
					ChatControl.setPendingText(96,
							new StringBuilder().append(LoadingMessages.INTERFACES_LOADING).append(AnimatedSequence.sharedPool.getLoadPercentChecked((byte) -55) * 4 / 5).append("%").toString(),
							-1732967160);
				}
				else if (!GroupCache.sharedPool.isReady((byte) 93))
				{
					if (progressCheck >= 1730263863)
					{
						return;
					}
					ChatControl.setPendingText(96,
							new StringBuilder().append(LoadingMessages.INTERFACES_LOADING).append(GroupCache.sharedPool.getLoadPercentChecked((byte) -59) * 4 / 5).append("%")
									.toString(),
							-1420349809);
				}
				else if (!TextureManager.defaultCache.isReady((byte) -68))
				{
					if (progressCheck >= 1730263863)
					{
						return;
					}
					ChatControl.setPendingText(96, new StringBuilder()
							.append(LoadingMessages.INTERFACES_LOADING).append(80 + TextureManager.defaultCache.getLoadPercentChecked((byte) -9) / 6).append("%")
							.toString(), -424060526);
				}
				else if (!NetworkSender.fontMetrics.isReady((byte) 91))
				{
					if (progressCheck >= 1730263863)
					{
						throw new IllegalStateException();
					}
					ChatControl.setPendingText(96,
							new StringBuilder().append(LoadingMessages.INTERFACES_LOADING).append(96 + NetworkSender.fontMetrics.getLoadPercentChecked((byte) 22) / 50).append("%")
									.toString(),
							191590058);
				}
				else
				{
					ChatControl.setPendingText(98, LoadingMessages.INTERFACES_LOADED, 578470461);
					// version.dat is read as an unsigned short only when the client scripts
					// archive has that entry.
					if (TextureManager.defaultCache.hasEntry("version.dat", "", -261208157))
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						(new ByteBuffer2(TextureManager.defaultCache.readFile("version.dat", "", -1871798617))).readUnsignedShort(1519357721);
					}
					MapIcon.setMode(WorldMapMode.STAGE_LOAD_WORLD_MAP, (byte) -83);
				}
			}
			else if (WorldMapMode.STAGE_LOAD_WORLD_MAP == client.stage)
			{
				if (progressCheck >= 1730263863)
				{
				}
				else if (Archive.countEntries(SortedRecordList.sharedState, -1631845818) > 0 && !SortedRecordList.sharedState.contains(BitUtil.MAIN_INDEX.name, (byte) 55))
				{
					if (progressCheck >= 1730263863)
					{
						throw new IllegalStateException();
					}
					// Shows the percentage received of the main index group, divided by 10.
					ChatControl.setPendingText(100, new StringBuilder().append(LoadingMessages.WORLD_MAP_LOADING).append(SortedRecordList.sharedState.getGroupPercentOf(BitUtil.MAIN_INDEX.name, -1858874228) / 10).append("%").toString(),
							-835613510);
				}
				else
				{
					// The registry is built once from the world map archives, the small font, the
					// loaded font files and mapScenes, all of which earlier stages must already
					// have set.
					if (null == ObjectPair.registry)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						ObjectPair.registry = new Registry();
						ObjectPair.registry.register(SortedRecordList.sharedState, RegionLoader.sharedSource, GroundTileLoader.archive, DirectionalComparator.smallFont, client.loadedFiles, ItemDefinition2.mapScenes, (byte) 60);
					}
					ChatControl.setPendingText(100, LoadingMessages.WORLD_MAP_LOADED, -1872659035);
					// fastLoad goes to STAGE_FINISH, otherwise to STAGE_TITLE; either way
					// refreshPending is cleared.
					if (ClientPreferences.fastLoad)
					{
						if (progressCheck >= 1730263863)
						{
							throw new IllegalStateException();
						}
						MapIcon.setMode(WorldMapMode.STAGE_FINISH, (byte) -122);
					}
					else
					{
						MapIcon.setMode(WorldMapMode.STAGE_TITLE, (byte) -84);
					}
					client.refreshPending = false;
				}
			}
			else if (client.stage == WorldMapMode.STAGE_FINISH)
			{
				if (progressCheck >= 1730263863)
				{
					throw new IllegalStateException();
				}
				// Clears LoginState.refresh, changes state to 20 and makes
				// DefaultFontHolder.defaultFont the current font.
				LoginState.refresh = false;
				GameStateHandler.changeState(20, (short) -17400);
				RotatedBoundsFactory.setCurrentFont(DefaultFontHolder.defaultFont, 2118841791);
			}
		}
		catch (RuntimeException exception)
		{
			// The IllegalStateExceptions thrown by the progressCheck tests are also
			// RuntimeExceptions, so they too leave wrapped with the label "qt.hb()".
			throw ClientScript.wrapException(exception, new StringBuilder().append("qt.hb(").append(')').toString());
		}
	}

	/**
	 * Returns the stored id scaled by a constant, with overflow wrapping.
	 */
	@Override
	public int readCount()
	{
		return -1129206505 * this.id;
	}

	/**
	 * Returns the same result as getLowercaseCode.
	 */
	public String getLowercaseCodeAlt()
	{
		return this.getCode(52790219).toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Returns the raw code without the wrapping that getCode adds.
	 */
	String getCodeString()
	{

		return this.code;
	}

	/**
	 * Returns the stored id scaled by a different constant than readCount uses.
	 */
	@Override
	public int readValue()
	{
		return id * -167483986;
	}

	/**
	 * Works in two phases across calls. With no pending load it builds and starts a ScreenLoad
	 * from the current scene and state; on later calls, once that load reports done, it applies
	 * the result and clears it. While assertions are enabled, reloadRequested must be true on
	 * entry and no pendingSwap may exist.
	 */
	final static void updateLoader(final int progressCheck)
	{
		if (!client.$assertionsOff && !client.reloadRequested)
		{
			throw new AssertionError();
		}
		if (client.pendingLoad == null)
		{
			// The load captures the draw callbacks, the temporary state and
			// ObjectDefinition4.topLevelScene, which the create-scene stage sets, plus an executor
			// from TaskExecutor.obtain(true).
			final ScreenLoad screenload = new ScreenLoad(client.drawCallbacks, client.tempState, ObjectDefinition4.topLevelScene, TaskExecutor.obtain(true));
			screenload.width = screenload.source.baseX * -1427471673;
			screenload.height = screenload.source.baseY * 1397534037;
			screenload.loginState = LoginScreen.pendingState * 1768568553;
			screenload.seed = Language.seedValue * 1907977715;
			screenload.cacheSize = CharUtil.topLevelScene.plane * -2066943567;
			if (!client.$assertionsOff && client.pendingSwap != null)
			{
				throw new AssertionError();
			}
			// pendingLoad is assigned before start(), so each later call takes the polling branch
			// instead of creating a second load.
			client.pendingLoad = screenload;
			screenload.start();
		}
		else if (client.pendingLoad.isDone())
		{
			final ScreenLoad loaded = client.pendingLoad;
			if (!client.$assertionsOff && client.pendingSwap != null)
			{
				throw new AssertionError();
			}
			// Clearing pendingLoad lets a later call start a fresh load.
			client.pendingLoad = null;
			client.loadingActive = false;
			// Copies the load's cacheSize back into the scene plane, the reverse of the copy made
			// at creation.
			ObjectDefinition4.topLevelScene.plane = -956123311 * loaded.cacheSize;
			// onLoadComplete runs before onLoadReady. With assertions enabled, afterwards the
			// client state must be 25 and reloadRequested must be false.
			client.onLoadComplete(loaded);
			client.onLoadReady(loaded);
			if (!client.$assertionsOff && ClientHolder2.instance.getState() != 25)
			{
				throw new AssertionError();
			}
			if (!client.$assertionsOff && client.reloadRequested)
			{
				throw new AssertionError();
			}
			// If the draw callbacks were replaced by a non-null value while the load ran, the
			// result was built for the old ones, so a reload is requested.
			if (client.drawCallbacks != loaded.drawCallbacks && client.drawCallbacks != null)
			{
				client.logger.info("Reloading due to draw callbacks change while loading!");
				client.reloadRequested = true;
			}
		}

	}

	/**
	 * Forwards first, second and third, together with CharUtil.topLevelScene, to
	 * WorldMapRegionRenderer.updateGroundItemPile; failures are wrapped with the label "qt.kn()".
	 */
	static final void drawFrame(final int first, final int second, final int third, final int fourth)
	{
		try
		{
			WorldMapRegionRenderer.updateGroundItemPile(CharUtil.topLevelScene, first, second, third, 1857751518);
		}
		catch (RuntimeException exception)
		{
			throw ClientScript.wrapException(exception, new StringBuilder().append("qt.kn(").append(')').toString());
		}
	}

	static
	{
		// The six languages built here take languageIds 1 to 6, and ENGLISH already has 0.
		GERMAN = new Language("DE", "de", "German", EventKind.KIND_PRIMARY, 1, "DE");
		FRENCH = new Language("FR", "fr", "French", EventKind.KIND_PRIMARY, 2, "FR");
		PORTUGUESE = new Language("PT", "pt", "Portuguese", EventKind.KIND_PRIMARY, 3, "BR");
		DUTCH = new Language("NL", "nl", "Dutch", EventKind.KIND_SECONDARY, 4, "NL");
		SPANISH = new Language("ES", "es", "Spanish", EventKind.KIND_SECONDARY, 5, "ES");
		SPANISH_LATAM = new Language("ES_MX", "es-mx", "Spanish (Latin American)", EventKind.KIND_PRIMARY, 6, "MX");
		// The array order differs from the id order; each language's slot comes from its id, not
		// from its position here.
		final Language[] languages = { Language.SPANISH_LATAM, Language.SPANISH, Language.FRENCH, Language.ENGLISH, Language.GERMAN, Language.PORTUGUESE, Language.DUTCH };
		VALUES = new Language[languages.length];
		// index every language by its id, rejecting duplicates
		for (final Language language : languages)
		{
			// A second language landing in an occupied slot throws IllegalStateException, and a
			// product outside 0..6 throws ArrayIndexOutOfBoundsException; during class
			// initialization either one surfaces as ExceptionInInitializerError.
			if (null != Language.VALUES[700908203 * language.id])
			{
				throw new IllegalStateException();
			}
			Language.VALUES[700908203 * language.id] = language;
		}
	}

	/**
	 * The marker is not read; the stored id is scaled by the same constant the static block uses
	 * for VALUES slots.
	 */
	@Override
	public int readByte(final byte marker) {
		try {
			return id * 700908203;
		} catch (RuntimeException exception) {
			throw ClientScript.wrapException(exception, new StringBuilder().append("qt.ab(").append(')').toString());
		}
	}
}
