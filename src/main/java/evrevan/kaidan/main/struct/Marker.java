/*
 * Empty class with no fields or methods, held once by RenderContext.
 */
package evrevan.kaidan.main.struct;

	public final class Marker {
	}
