/*
 * Bundles what drawing and input code share: the view, game screen, canvas, bitmap, text painter,
 * map tables, image bank, save data, game state, view rectangle, vibration state and an event
 * dispatcher. The constructor creates the image bank, save data, vibration state and three
 * IntRects. It leaves the view, screen, canvas, bitmap and painter null for other code to assign,
 * and mapData and gameState also start null.
 */
package evrevan.kaidan.main.struct;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sollenor.graphics.TextPainter;

import evrevan.kaidan.ui.EventDispatcher;
import evrevan.kaidan.main.GameScreen;

public final class RenderContext {
	
	public int width;
	public int inputFlags;
	public int scrollX;
	public int scrollY;
	public int state;
	public View view;
	public GameScreen gameCore;
	public Canvas canvas;
	public Bitmap bitmap;
	public TextPainter adapter;
	public TableData mapData;
	public ImageBank imageBank;
	private int tick;
	public int frameIndex;
	public SAVEDATA saveData;
	public GameState gameState;
	public IntRect viewRect;
	public VibrationState vibration;
	
	public final EventDispatcher engine = new EventDispatcher();

	private IntRect rectBufferA ;
	private IntRect rectBufferB ;
	private Marker helper = new Marker();

	public RenderContext() {
		state = 0;
		view = null;
		gameCore = null;
		tick = 0;
		rectBufferA = new IntRect();
		viewRect = new IntRect();
		rectBufferB = new IntRect();
		canvas = null;
		bitmap = null;
		adapter = null;
		imageBank = new ImageBank();
		saveData = new SAVEDATA();
		vibration = new VibrationState();
	}
}
