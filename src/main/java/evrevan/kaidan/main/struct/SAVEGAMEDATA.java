/*
 * One serializable save slot, three of which sit in SAVEDATA. Its Loadfilename and giflg lengths
 * match GameState's charBufferBr and shortBufferBv.
 */
package evrevan.kaidan.main.struct;

import java.io.Serializable;

import evrevan.kaidan.main.GameConfig;

	public class SAVEGAMEDATA implements Serializable  {
		
		private static final long serialVersionUID = 1L;

		public char[] Loadfilename = new char[128 / 4];
		public int LoadCapterNo;
		public int Loadpagecnt;
		public byte[] appstatus = new byte[GameConfig.slotWidth];
		public short[] giflg = new short[GameConfig.slotHeight];
		public int vibflg;
		public long savetime;
		public char[] sfname = new char[3];
		public int sfindex;
		public long slooptime;
		public long vibinterval;
		public long vibplaytime;
		
	}
