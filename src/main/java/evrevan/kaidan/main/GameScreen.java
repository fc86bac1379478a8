/*
 * Runs the whole game as one state machine stepped once per frame. drawFrame fits a fixed 480 x
 * 720 canvas to the surface and maps touches back onto it. readCommand folds soft-key regions,
 * hardware keys, the tap and swipe bits in ctx.inputFlags, and touched lines into one command,
 * which update applies to the screen held in ctx.state before draw paints it. enter is the one
 * place the screen changes: it resets the touch engine, cursor, notice and help scroll, then
 * registers a touch node for each line. The sound and volume settings are read from SAVEDATA on
 * construction and written back by stop.
 */
package evrevan.kaidan.main;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.sollenor.Scene;
import com.sollenor.events.KeyEventDispatcher;
import com.sollenor.events.KeyEventListener;
import com.sollenor.events.TouchPoint;
import com.sollenor.events.nodes.BaseNode;
import com.sollenor.events.nodes.OutlineNode;
import com.sollenor.events.panels.DebugOverlay;
import com.sollenor.graphics.TextPainter;
import com.sollenor.wallpaper.WallPaperLauncher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import evrevan.kaidan.main.struct.GameState;
import evrevan.kaidan.main.struct.IntRect;
import evrevan.kaidan.main.struct.RenderContext;
import evrevan.kaidan.main.struct.SAVEDATA;
import evrevan.kaidan.main.struct.SAVEGAMEDATA;
import evrevan.kaidan.main.struct.TableData;
import evrevan.kaidan.ui.FlagSetListener;
import evrevan.kaidan.ui.ParamSetListener;
import evrevan.kaidan.ui.ParticleArea;
import evrevan.kaidan.ui.SwipeDirectionListener;
import evrevan.kaidan.ui.ValueSetListener;

/**
 * The game: the title, reading the pages, the menu, save and load, options, help, exit and the
 * bonus, on one 480 x 720 canvas with the keypad under the game area.
 */
public final class GameScreen implements Scene, KeyEventListener, MediaPlayer.OnCompletionListener {

	/** canvas size */
	private static final int WIDTH = 480;
	private static final int HEIGHT = 720;

	/** commands: the keypad's regions, then a swipe */
	private static final int NONE = -1;
	/**
	 * Values 0 to 6 double as DebugOverlay region indexes: readCommand turns active region i into
	 * command i, so this order must match the regions.
	 */
	private static final int UP = 0;
	private static final int DOWN = 1;
	private static final int LEFT = 2;
	private static final int RIGHT = 3;
	private static final int CENTRE = 4;
	private static final int BACK = 5;
	private static final int MENU = 6;
	private static final int SWIPE = 7;

	/** screens, kept in ctx.state */
	private static final int TITLE = 0;
	private static final int READ = 1;
	private static final int MENU_SCREEN = 2;
	private static final int SAVE = 3;
	private static final int LOAD = 4;
	private static final int OPTIONS = 5;
	private static final int HELP = 6;
	private static final int EXIT = 7;
	private static final int BONUS = 8;

	/** the lines of each screen, as drawMessage ids */
	private static final int[] NO_LINES = {};
	private static final int[] TITLE_LINES = {4, 5, 55, 51, 18, 8};
	/**
	 * choose maps these lines, in order, to save, load, title and back to reading.
	 */
	private static final int[] MENU_LINES = {1, 2, 3, 12};
	/**
	 * The cursor indexes ctx.saveData.sgdata directly, so there must be at least as many save
	 * slots as these three lines.
	 */
	private static final int[] SLOT_LINES = {27, 28, 29};
	private static final int[] OPTION_LINES = {9, 20, 21, 22, 16, 12};
	private static final int[] EXIT_LINES = {44, 45};
	/**
	 * 70 entries: the static block fills them in three runs whose lengths must add up to this
	 * size.
	 */
	private static final int[] HELP_LINES = new int[4 + 9 + 57];

	/** settings in SAVEDATA.appstatus */
	private static final int SOUND_ON = 10;
	private static final int VOLUME_MODE = 11;
	private static final int VIBRATION_ON = 12;

	/** the loop sound's replay time */
	private static final long LOOP_TIMEOUT = 100L;

	/**
	 * Spacing of the lines in lineTop, and the height of each line's touch node before doubling.
	 */
	private static final int LINE_HEIGHT = 20;
	/**
	 * Help scrolls a whole page of 12 lines at a time.
	 */
	private static final int HELP_PAGE_LINES = 12;
	private static final int TEXT_COLOR = Color.WHITE;
	private static final int ACTIVE_COLOR = Color.YELLOW;

	static {
		// Fills 23-26, 33-41 and 60-116, giving 4, 9 and 57 ids. If a run changes without the
		// array size changing, the fill overflows or leaves zero ids at the end.
		int n = 0;
		for (int id = 23; id <= 26; id++) HELP_LINES[n++] = id;
		for (int id = 33; id <= 41; id++) HELP_LINES[n++] = id;
		for (int id = 60; id <= 116; id++) HELP_LINES[n++] = id;
	}

	/**
	 * Shared by this class, SoundEffects, PageRenderer and every listener; it holds the screen,
	 * the settings and the input bits.
	 */
	private final RenderContext ctx = new RenderContext();
	private final DebugOverlay overlay = new DebugOverlay();
	/**
	 * The input test shows that building this listener is what makes swipes set bits in
	 * ctx.inputFlags.
	 */
	private final SwipeDirectionListener swipeListener;
	private final ParticleArea particleArea;
	/**
	 * Reused every frame to format the slot times, so drawing them allocates no char array of its
	 * own.
	 */
	private final char[] timeText = new char[32];

	/** key command waiting for the next frame */
	private volatile int key = NONE;
	/**
	 * The current screen's message ids. cursor indexes into it, and enter compares its identity
	 * with SLOT_LINES to pick the listener type.
	 */
	private int[] lines = TITLE_LINES;
	private int cursor = 0;
	/**
	 * Row of mapData.pageFrames being shown. Row 0 is the title page, so a value above 0 means a
	 * game has started.
	 */
	private int page = 0;
	/**
	 * Index of the first help line shown. It moves in steps of 12, giving 0, 12, ... 60 for 70
	 * lines.
	 */
	private int helpTop = 0;
	/**
	 * Message id shown at y 200, with 0 meaning none. choose sets it after saving and enter clears
	 * it.
	 */
	private int notice = 0;
	/**
	 * The bonus thread writes bonusUrl before setting this flag, so once update reads true the URL
	 * is visible to it.
	 */
	private volatile boolean bonusDone = false;
	private volatile String bonusUrl = null;

	/**
	 * @param view the view that shows the game
	 */
	public GameScreen(final View view) {
		ctx.view = view;
		ctx.gameCore = this;
		ctx.gameState = new GameState();
		ctx.adapter = new TextPainter(null);
		// The game area in its own units. The touch nodes and the particle area use twice these
		// numbers, so on the canvas it covers 480 x 532, and the rest of the 720 height lies below
		// it.
		ctx.viewRect.width = 240;
		ctx.viewRect.height = 266;
		// Settings come from the stored save data when it loads. Otherwise the defaults below are
		// written into ctx.saveData's current arrays.
		SAVEDATA saveData = SAVEDATA.load(view.getContext());
		if (saveData != null) {
			ctx.saveData = saveData;
		} else {
			// sound on at a volume that is heard
			ctx.saveData.appstatus[SOUND_ON] = 1;
			ctx.saveData.appstatus[VOLUME_MODE] = 2;
		}
		ctx.mapData = new TableData();
		// One byte array per row of GameConfig.rawFrameIds. The number of rows is the number of
		// pages, which turnPage uses to find the end.
		ctx.mapData.pageFrames = new byte[GameConfig.rawFrameIds.length][];
		for (int i = 0; i < GameConfig.rawFrameIds.length; i++) {
			ctx.mapData.pageFrames[i] = readRaw(GameConfig.rawFrameIds[i]);
		}
		SoundEffects.initSounds(ctx);
		// flags[1] is the sound switch for the session; chooseOption flips it and stop stores it
		// back into appstatus.
		ctx.gameState.flags[1] = ctx.saveData.appstatus[SOUND_ON];
		ctx.vibration.volumeMode = ctx.saveData.appstatus[VOLUME_MODE];

		overlay.setLabel(0, "返回");
		overlay.setLabel(1, "菜单");
		swipeListener = new SwipeDirectionListener(ctx);
		// A copy of the view rectangle, doubled to canvas units, so the particle area covers the
		// game area as drawn.
		IntRect area = new IntRect(ctx.viewRect);
		area.doubleSize();
		particleArea = new ParticleArea(area.toRectF(), 0x55777777);
		particleArea.addListener(new FlagSetListener(ctx));
		// Hardware keys then reach onKeyEvent.
		KeyEventDispatcher.getInstance().addKeyListener(this);
	}

	/**
	 * The bytes of a row's raw resources, one after another.
	 */
	private byte[] readRaw(final int[] ids) {
		// Concatenates the resources in the order of ids, so a row of several raw files reads as
		// one block.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			for (int id : ids) {
				InputStream in = ctx.view.getResources().openRawResource(id);
				// Stops when read returns 0 or -1, that is at the end of the stream.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
			}
		} catch (IOException e) {
			// An unreadable resource ends construction with an unchecked exception.
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	@Override
	public final void start() {
		// Entering TITLE loads page 0 and starts the title's looping sound.
		enter(TITLE);
	}

	@Override
	public final void stop() {
		// The casts keep only the low byte; this holds for the 0/1 switch and the modes 1 to 3
		// that chooseOption sets.
		ctx.saveData.appstatus[SOUND_ON] = (byte) ctx.gameState.flags[1];
		ctx.saveData.appstatus[VOLUME_MODE] = (byte) ctx.vibration.volumeMode;
		ctx.saveData.save(ctx.view.getContext());
	}

	@Override
	public final void pause() {
		SoundEffects.pauseOrStopVoice(ctx, 0);
	}

	@Override
	public final void resume() {
		SoundEffects.updateVoice(ctx, 4);
	}

	@Override
	public final void destroy() {
		SoundEffects.releaseAll(ctx);
		PageRenderer.recycleAllPages(ctx);
		ctx.engine.resetAll();
	}

	/**
	 * Scales and centres the canvas on the surface, maps touches back to it, then runs one frame.
	 */
	@Override
	public final void drawFrame(final Canvas canvas) {
		// Fits the canvas inside the surface without distortion. For a 1080 x 1920 surface the
		// scale is min(2.25, 2.667) = 2.25, giving 1080 x 1620 with left 0 and top 150.
		float scale = Math.min(canvas.getWidth() / (float) WIDTH, canvas.getHeight() / (float) HEIGHT);
		float left = (canvas.getWidth() - WIDTH * scale) / 2;
		float top = (canvas.getHeight() - HEIGHT * scale) / 2;
		// TouchPoint maps a raw point as raw * scale + offset. Here that is y / 2.25 - 66.67, so a
		// raw y of 150 lands on canvas y 0.
		TouchPoint.setScale(1 / scale, 1 / scale);
		TouchPoint.setOffset(-left / scale, -top / scale);

		// Fills the bars left around the scaled canvas.
		canvas.drawColor(Color.BLACK);
		// save and restore keep the translate and scale to this frame, so the next frame starts
		// from an untouched matrix.
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(scale, scale);
		ctx.adapter.setCanvas(canvas);
		// update runs before draw, so each frame shows the result of its own command.
		update(readCommand());
		draw();
		canvas.restore();

		// The time is taken after drawing and then used by checkTimeouts, which replays the loop
		// sound when it is due.
		ctx.gameState.currentTime = GameUtil.currentTimeMillis();
		SoundEffects.checkTimeouts(ctx);
	}

	/**
	 * Hardware keys become commands for the next frame.
	 */
	@Override
	public final void onKeyEvent(final KeyEvent event) {
		// Only key-down events count, so releasing a key gives no second command.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return;
		}
		// The keypad digits 2, 8, 4, 6 and 5 act like the D-pad. Keys not listed here leave key
		// unchanged.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_2:
			key = UP;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_8:
			key = DOWN;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_4:
			key = LEFT;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_6:
			key = RIGHT;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_ENTER:
			key = CENTRE;
			break;
		case KeyEvent.KEYCODE_BACK:
			key = BACK;
			break;
		case KeyEvent.KEYCODE_MENU:
			key = MENU;
			break;
		}
	}

	/**
	 * A finished sound leaves the loop channel for checkTimeouts to replay.
	 */
	@Override
	public final void onCompletion(final MediaPlayer player) {
		if (player == ctx.vibration.loopChannel.player) {
			ctx.vibration.loopChannel.state = 3;
		}
	}

	/**
	 * One command from the keypad, the keys, a tap or a swipe; a touched line or slot moves the
	 * cursor.
	 */
	private int readCommand() {
		int command = NONE;
		// Scanning from 6 down to 0 lets the lowest active region index win.
		for (int i = 6; i >= 0; i--) {
			if (overlay.isRegionActive(i)) {
				command = i;
			}
		}
		// A hardware key overrides any soft-key region.
		if (key != NONE) {
			command = key;
			key = NONE;
		}
		// The bits are taken and cleared in one step. Bit 16 (a tap) becomes CENTRE, and any of
		// the four low bits becomes SWIPE; either overrides the keys.
		int bits = ctx.inputFlags;
		ctx.inputFlags = 0;
		if ((bits & 16) != 0) {
			command = CENTRE;
		} else if ((bits & 15) != 0) {
			command = SWIPE;
		}
		if (ctx.gameState.valueSlot != 0) {
			cursor = ctx.gameState.valueSlot - 1;
			ctx.gameState.valueSlot = 0;
		}
		if (ctx.gameState.paramSlot != 0) {
			cursor = ctx.gameState.paramSlot - 1;
			ctx.gameState.paramSlot = 0;
		}
		return command;
	}

	private void update(final int command) {
		// While the bonus runs, every command is ignored until the thread finishes. The wallpaper
		// opens only for a non-empty URL, and the screen always returns to the title.
		if (ctx.state == BONUS) {
			if (bonusDone) {
				if (bonusUrl != null && bonusUrl.length() > 0) {
					WallPaperLauncher.launch((Activity) ctx.view.getContext(), bonusUrl);
				}
				enter(TITLE);
			}
			return;
		}
		// BACK is handled first, on every screen but the bonus.
		if (command == BACK) {
			back();
		} else if (ctx.state == READ) {
			if (command == CENTRE || command == DOWN || command == SWIPE) {
				turnPage();
			} else if (command == MENU) {
				enter(MENU_SCREEN);
			}
		} else if (ctx.state == HELP) {
			// Down moves only while a further page starts inside the list: at helpTop 60, 60 + 12
			// < 70 fails, so the last page holds 10 lines.
			if (command == UP && helpTop > 0) {
				helpTop -= HELP_PAGE_LINES;
			} else if (command == DOWN && helpTop + HELP_PAGE_LINES < HELP_LINES.length) {
				helpTop += HELP_PAGE_LINES;
			}
		} else if (command == UP) {
			// Wraps around: with 4 lines, up from 0 gives (0 + 4 - 1) % 4 = 3. READ, HELP and
			// BONUS are handled above, so lines is not empty here; an empty list would divide by
			// zero.
			cursor = (cursor + lines.length - 1) % lines.length;
		} else if (command == DOWN) {
			cursor = (cursor + 1) % lines.length;
		} else if (command == CENTRE) {
			// A short vibration confirms each choice before it runs.
			SoundEffects.vibrate(ctx, 30);
			choose();
		}
	}

	/**
	 * The left soft key: back from the menu to the page, from save and load to where they were
	 * opened, and to the title from everywhere else.
	 */
	private void back() {
		// From the menu, back returns to the page without reloading the game.
		if (ctx.state == MENU_SCREEN) {
			enter(READ);
		} else if ((ctx.state == SAVE || ctx.state == LOAD) && page > 0) {
			enter(MENU_SCREEN);
		} else if (ctx.state != TITLE) {
			enter(TITLE);
		}
	}

	private void turnPage() {
		// Pages run from 1 to rows - 1. Turning past the last one ends the story at the title.
		if (page + 1 < ctx.mapData.pageFrames.length) {
			page++;
			loadPage();
		} else {
			enter(TITLE);
		}
	}

	private void loadPage() {
		// The page number, as text, names the image loaded into image slot 0.
		PageRenderer.loadPageImage(ctx, 0, String.valueOf(page));
		MemoryMonitor.logMemory("page" + page);
	}

	/**
	 * Carries out the chosen line of the current screen.
	 */
	private void choose() {
		switch (ctx.state) {
		case TITLE:
			switch (cursor) {
			case 0:
				// A new game starts on row 1, the first page after the title.
				page = 1;
				enter(READ);
				break;
			case 1:
				enter(LOAD);
				break;
			case 2:
				enter(OPTIONS);
				break;
			case 3:
				enter(HELP);
				break;
			case 4:
				enter(BONUS);
				break;
			default:
				enter(EXIT);
				break;
			}
			break;
		case MENU_SCREEN:
			// Any cursor past 2 returns to reading.
			enter(cursor == 0 ? SAVE : cursor == 1 ? LOAD : cursor == 2 ? TITLE : READ);
			break;
		case SAVE:
			// Saving keeps the save screen open and shows message 49 as confirmation.
			saveSlot(ctx.saveData.sgdata[cursor]);
			notice = 49;
			break;
		case LOAD:
			// A savetime of 0 marks an empty slot, so choosing it does nothing.
			if (ctx.saveData.sgdata[cursor].savetime != 0) {
				loadSlot(ctx.saveData.sgdata[cursor]);
			}
			break;
		case OPTIONS:
			chooseOption();
			break;
		case EXIT:
			if (cursor == 0) {
				((Activity) ctx.view.getContext()).finish();
			} else {
				enter(TITLE);
			}
			break;
		}
	}

	private void chooseOption() {
		if (cursor == 0) {
			// XOR flips the 0/1 switch. Turning it off pauses the voice and turning it on resumes
			// it.
			ctx.gameState.flags[1] ^= 1;
			if (ctx.gameState.flags[1] == 0) {
				SoundEffects.pauseOrStopVoice(ctx, 1);
			} else {
				SoundEffects.updateVoice(ctx, 4);
			}
		} else if (cursor <= 3) {
			ctx.vibration.volumeMode = cursor;
			SoundEffects.applyVolume(ctx, 4);
		} else if (cursor == 4) {
			ctx.saveData.appstatus[VIBRATION_ON] ^= 1;
		} else {
			enter(TITLE);
		}
	}

	private void saveSlot(final SAVEGAMEDATA data) {
		// Stores the page, a nonzero time that marks the slot as used, and the loop sound's name,
		// channel and timeout. The whole save data is then written out.
		data.Loadpagecnt = page;
		data.savetime = GameUtil.currentTimeMillis();
		CharArrays.copyChars(ctx.vibration.loadedName, data.sfname.length, data.sfname);
		data.sfindex = ctx.vibration.loadedChannel;
		data.slooptime = ctx.vibration.loopChannel.timeout;
		ctx.saveData.save(ctx.view.getContext());
	}

	private void loadSlot(final SAVEGAMEDATA data) {
		// enter(READ) comes last so that it loads the image of the restored page.
		page = data.Loadpagecnt;
		playLoop(data.sfname, data.sfindex, data.slooptime);
		enter(READ);
	}

	/**
	 * Loads a sound on the loop channel, repeating without end, and starts it.
	 */
	private void playLoop(final char[] name, final int channel, final long timeout) {
		// Nothing changes when the sound fails to load, so the previous loop state stays.
		if (SoundEffects.loadSound(ctx, channel, name, 0)) {
			ctx.gameState.flags[GameConstants.BGM_LOOP] = 1;
			// A count of -1 keeps the loop channel repeating.
			ctx.vibration.loopChannel.count = -1;
			ctx.vibration.loopChannel.timeout = timeout;
			SoundEffects.updateVoice(ctx, 4);
		}
	}

	/**
	 * Changes the screen: new lines with a touch node each, and the page or sound it shows.
	 */
	private void enter(final int screen) {
		// ctx.state is set first because lineTop reads it when the line nodes are built below.
		ctx.state = screen;
		// Drops the previous screen's touch nodes before this screen registers its own.
		ctx.engine.resetAll();
		cursor = 0;
		notice = 0;
		helpTop = 0;
		switch (screen) {
		case TITLE:
			// The title shows row 0 and resets the game's page, so later back presses from save or
			// load see page 0.
			page = 0;
			loadPage();
			playLoop(GameConfig.numberFive.toCharArray(), 4, LOOP_TIMEOUT);
			lines = TITLE_LINES;
			break;
		case READ:
			// Loads whatever page is current: 1 for a new game, a saved page after loading, or the
			// same page when coming back from the menu.
			loadPage();
			lines = NO_LINES;
			break;
		case MENU_SCREEN:
			lines = MENU_LINES;
			break;
		case SAVE:
		case LOAD:
			lines = SLOT_LINES;
			break;
		case OPTIONS:
			lines = OPTION_LINES;
			break;
		case EXIT:
			lines = EXIT_LINES;
			break;
		case BONUS:
			lines = NO_LINES;
			// Cleared before the thread starts, so update cannot act on an earlier run's result.
			bonusDone = false;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Any RuntimeException from the fetch counts as no URL. bonusDone is still
					// set, so the screen never stays stuck on the bonus.
					try {
						bonusUrl = GameConfig.getBonusUrl();
					} catch (RuntimeException e) {
						bonusUrl = null;
					}
					bonusDone = true;
				}
			}).start();
			break;
		default:
			lines = NO_LINES;
			break;
		}
		for (int i = 0; i < lines.length; i++) {
			BaseNode node = new OutlineNode(new RectF(0, 2 * lineTop(i), WIDTH, 2 * (lineTop(i) + LINE_HEIGHT)));
			// Slot lines report through paramSlot and all other lines through valueSlot;
			// readCommand reads both the same way.
			if (lines == SLOT_LINES) {
				node.addListener(new ParamSetListener(ctx, i + 1));
			} else {
				node.addListener(new ValueSetListener(ctx, i + 1));
			}
			ctx.engine.register("line" + i, node);
		}
	}

	/**
	 * Where the current screen's line i stands, in the game area's units.
	 */
	private int lineTop(final int i) {
		return (ctx.state == TITLE ? 100 : ctx.state == EXIT ? 140 : 60) + i * LINE_HEIGHT;
	}

	private void draw() {
		// The clip keeps page and text drawing inside the game area until it is cleared below.
		PageRenderer.setFontSize(ctx, 0);
		PageRenderer.setClip(ctx, ctx.viewRect);
		if (ctx.state == TITLE || ctx.state == READ) {
			// Only the title and reading screens show the page image behind their text.
			PageRenderer.drawPageImage(ctx, 0, 0, 0);
		}
		particleArea.draw(ctx.adapter);
		switch (ctx.state) {
		case READ:
			PageRenderer.drawMessage(ctx, 116, 216, 240, TEXT_COLOR, PageRenderer.alignLeft);
			break;
		case SAVE:
		case LOAD:
			PageRenderer.drawMessage(ctx, ctx.state == SAVE ? 46 : 47, 0, 20, TEXT_COLOR, PageRenderer.alignCenterX);
			for (int i = 0; i < lines.length; i++) {
				PageRenderer.drawMessage(ctx, lines[i], 40, lineTop(i), TEXT_COLOR, PageRenderer.alignLeft);
				// An empty slot shows message 13. A used one shows its save time as year/month/day
				// hour:minute.
				if (ctx.saveData.sgdata[i].savetime == 0) {
					PageRenderer.drawMessage(ctx, 13, 70, lineTop(i), TEXT_COLOR, PageRenderer.alignLeft);
				} else {
					GameUtil.formatInto(timeText, "%1$tY/%1$tm/%1$td %1$tH:%1$tM", ctx.saveData.sgdata[i].savetime);
					PageRenderer.drawText(ctx, GameUtil.toText(timeText), 70, lineTop(i), TEXT_COLOR, PageRenderer.alignLeft);
				}
			}
			break;
		case OPTIONS:
			PageRenderer.drawMessage(ctx, 15, 0, 20, TEXT_COLOR, PageRenderer.alignCenterX);
			for (int i = 0; i < lines.length; i++) {
				int id = (i == 0 && ctx.gameState.flags[1] == 0) ? 10 : lines[i];
				boolean active = ctx.vibration.volumeMode == i || (i == 4 && ctx.saveData.appstatus[VIBRATION_ON] == 1);
				PageRenderer.drawMessage(ctx, id, 0, lineTop(i), i > 0 && active ? ACTIVE_COLOR : TEXT_COLOR, PageRenderer.alignCenterX);
			}
			break;
		case HELP:
			// Shows at most 12 lines from helpTop, stopping at the end of the list, at y = 8 + i *
			// 20.
			for (int i = 0; i < HELP_PAGE_LINES && helpTop + i < HELP_LINES.length; i++) {
				PageRenderer.drawMessage(ctx, HELP_LINES[helpTop + i], 4, 8 + i * LINE_HEIGHT, TEXT_COLOR, PageRenderer.alignLeft);
			}
			break;
		case EXIT:
			PageRenderer.drawMessage(ctx, 42, 0, 80, TEXT_COLOR, PageRenderer.alignCenterX);
			PageRenderer.drawMessage(ctx, 43, 0, 100, TEXT_COLOR, PageRenderer.alignCenterX);
			break;
		case BONUS:
			PageRenderer.drawMessage(ctx, 7, 0, 120, TEXT_COLOR, PageRenderer.alignCenterX);
			break;
		default:
			break;
		}
		// Save, load and options draw their own lines above, so they are skipped here.
		if (ctx.state != SAVE && ctx.state != LOAD && ctx.state != OPTIONS) {
			for (int i = 0; i < lines.length; i++) {
				PageRenderer.drawMessage(ctx, lines[i], 0, lineTop(i), TEXT_COLOR, PageRenderer.alignCenterX);
			}
		}
		if (lines.length > 0) {
			// Message 115 marks the cursor line at x 20.
			PageRenderer.drawMessage(ctx, 115, 20, lineTop(cursor), TEXT_COLOR, PageRenderer.alignLeft);
		}
		if (notice != 0) {
			PageRenderer.drawMessage(ctx, notice, 0, 200, ACTIVE_COLOR, PageRenderer.alignCenterX);
		}
		// The clip is cleared so the touch nodes and the keypad overlay can draw outside the game
		// area.
		PageRenderer.setClip(ctx, null);
		ctx.engine.draw(ctx.adapter);
		overlay.draw(ctx.adapter);
	}
}
