/*
 * Holds the game's shared mutable state as public fields, with no methods beyond the constructor.
 * Other code reads and writes the fields directly. The constructor sizes every array. Arrays of
 * equal length form groups of 10, 30, 5, GameConfig.cellSize and 3 entries, so one index can pick
 * a matching entry in each array of a group. The int and long scalars keep Java's default of 0
 * until other code sets them.
 */
package evrevan.kaidan.main.struct;

import evrevan.kaidan.main.GameConfig;
import evrevan.kaidan.main.GameConstants;

public final class GameState {
	
    public int indexO;
    public char[] charBuffer;
    public byte[] byteBuffer;
    public int[] intArrayM;
    public int[] intBufferV;
    public char[][] charTableC;
    public char[][] charTableD;
    public int[] intArrayE;
    public int[] intArrayF;
    public char[][] charTableM;
    public int[] intArrayN;
    public int indexP;

    public int[][] intTableQ;
    public int[][] intTableR;
    public String[][] stringTableS;
    public int[][] intTableT;
    public int[][] intTableU;
    public char[][] charTableV;
    public int[] intArrayW;
    public char[][] charTableX;
    public int[] intArrayY;
    public int[] intArrayZ;
    public int[] intArrayAa;
    public int[] intArrayAc;
    public int[] intArrayAd;
    public int[] intArrayAe;
    public char[] charBufferAg;
    public int indexG;
    public int indexH;
    public int indexI;
    public int indexK;
    public int indexL;
    public int counterA;
    public int counterB;
    public int slotC;
    public int slotD;
    public int slotE;
    public int slotF;
    public int slotG;
    public int slotH;
    public int slotI;
    public int slotJ;
    public int slotK;
    public int slotN;
    public int slotO;
    public int slotP;
    public int slotQ;
    public int slotR;
    public int slotS;
    public int slotT;
    public int slotU;
    public int slotW;
    public int slotAB;
    public int slotAC;
    public int slotAD;
    public int slotAE;
    public int slotAF;
    public int slotAG;
    public int slotAH;
    public int slotAI;
    public int slotAJ;
    public int slotAK;
    public int slotAL;
    public int slotAM;
    public int slotAN;
    public int slotAO;
    public int slotAP;
    public int slotAQ;
    public int slotAR;
    public int slotAV;
    public int slotAW;
    public int slotAX;
    public int slotAY;
    public int slotAZ;
    public int slotAb;
    public int slotAf;
    public int[] intArrayAt;
    public int[] intArrayAu;
    public int[] intArrayAv;
    public int[] intArrayAw;
    public int[] intArrayAx;
    public int[] intArrayAy;
    public int[] intArrayAz;
    public int[][] intTableAA;
    public int slotBa;
    public int[] intArrayAS;
    public int[] intArrayAT;
    public int[] intArrayAU;
    public int slotBb;
    public char[] charBufferBr;
    public byte[] byteBufferBu;
    public short[] shortBufferBv;
    public int slotBc;
    public int slotBd;
    public int slotBe;
    public int slotBf;
    public int slotBq;

	public long timeJ;
	public long timeX;
	public long timeY;
	public long timeZ;
	public long timeAh;
	public long timeAi;
	public long timeAj;
	public long timeAk;

    public int slotAl;
    public int slotAm;
    public int slotAn;
    public int slotAo;
    public int slotAp;
    public int slotAq;
    public int slotAr;
    public int slotAs;
    public int slotBg;
    public int slotBh;
    public int slotBi;
    public int slotBj;
    public int slotBk;
    public int slotBl;
    public int slotBm;
    public int slotBn;
    public int slotBo;
    public int slotBp;
    public int slotBs;
    public int slotBt;
    public int slotBw;
    public int slotBx;
	public char[] textBuffer;
	/**
	 * flags[1] is 1 while sound is on; flags[GameConstants.BGM_LOOP] is 1 while the loop sound
	 * repeats.
	 */
	public int[] flags;
	public int busy;
	public long currentTime;
	public int paramSlot;
	public int valueSlot;
		
	
	/**
	 * Allocates every array field. int, short, byte and char arrays start filled with zeros, and
	 * the entries of stringTableS start as null.
	 */
	public GameState() {
		charBuffer = new char[128];
		// Holds 100 bytes (128 minus 28), unlike charBuffer's 128.
		byteBuffer = new byte[128 - 28];
		intArrayM = new int[GameConfig.stateIntCount];
		// With length BGM_LOOP + 1, flags[BGM_LOOP] is the last valid index, and flags[1] exists
		// only when BGM_LOOP is at least 1.
		flags = new int[GameConstants.BGM_LOOP + 1];
		intBufferV = new int[66]; 
		// The next four arrays share 10 rows: charTableC holds 32 chars per row and charTableD
		// holds 80.
		charTableC = new char[10][32];
		charTableD = new char[10][80];
		intArrayE = new int[10];
		intArrayF = new int[10];
		// This group of 30 rows runs through intArrayW; intTableQ, intTableR, stringTableS,
		// intTableT and intTableU each have 5 columns per row.
		charTableM = new char[30][80];
		intArrayN = new int[30];
		intTableQ = new int[30][5];
		intTableR = new int[30][5];
		stringTableS = new String[30][5];
		intTableT = new int[30][5];
		intTableU = new int[30][5];
		// 80 / 4 gives 20 chars per row.
		charTableV = new char[30][80 / 4]; 
		intArrayW = new int[30];
		// The next seven arrays share 5 entries, with charTableX rows of 32 chars.
		charTableX = new char[5][32];
		intArrayY = new int[5];
		intArrayZ = new int[5];
		intArrayAa = new int[5];
		intArrayAc = new int[5];
		intArrayAd = new int[5];
		intArrayAe = new int[5];
		// 128 / 8 gives 16 chars.
		charBufferAg = new char[128 / 8];
		// These seven arrays and intTableAA share GameConfig.cellSize entries, and intTableAA
		// holds two ints per entry.
		intArrayAt = new int[GameConfig.cellSize];
		intArrayAu = new int[GameConfig.cellSize];
		intArrayAv = new int[GameConfig.cellSize];
		intArrayAw = new int[GameConfig.cellSize];
		intArrayAx = new int[GameConfig.cellSize];
		intArrayAy = new int[GameConfig.cellSize];
		intArrayAz = new int[GameConfig.cellSize];
		intTableAA = new int[GameConfig.cellSize][2];
		// Three arrays of 3 entries each.
		intArrayAS = new int[3];
		intArrayAT = new int[3];
		intArrayAU = new int[3];
		// 128 / 4 gives 32 chars, the same length as SAVEGAMEDATA.Loadfilename.
		charBufferBr = new char[128 / 4];
		// Its length is the sum of SAVEGAMEDATA.appstatus (slotWidth) and SAVEDATA.appstatus
		// (baseId).
		byteBufferBu = new byte[GameConfig.slotWidth + GameConfig.baseId];
		// The same length as SAVEGAMEDATA.giflg.
		shortBufferBv = new short[GameConfig.slotHeight];
	}
}
