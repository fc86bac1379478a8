/*
 * Two byte-array tables, pageFrames and overlayFrames, left null until assigned.
 */
package evrevan.kaidan.main.struct;

public final class TableData {
	
	public byte[][] pageFrames;
	public byte[][] overlayFrames;
}
