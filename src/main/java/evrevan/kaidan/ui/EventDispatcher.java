package evrevan.kaidan.ui;

import com.sollenor.events.nodes.BaseNode;
import com.sollenor.graphics.TextPainter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * holds registered nodes and draws them.
 * 
 */
public final class EventDispatcher {

	/** registered listeners */
	private final HashSet listeners = new HashSet();

	/** listeners that referenced by name */
	private final HashMap listenersByName = new HashMap();

	/**
	 * find listener
	 * 
	 * @param name
	 *            listener-name
	 * @return listener
	 */
	public final BaseNode getListener(final String name) {
		// Returns null for a name that was never registered or was cleared by resetAll.
		return (BaseNode) listenersByName.get(name);
	}

	/**
	 * reset all
	 */
	public final void resetAll() {

		// killed all
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			BaseNode element = (BaseNode) iter.next();
			// Each node is disabled before the collections are cleared, so a node still held
			// elsewhere stops reacting.
			element.setEnabled(false);
		}

		listeners.clear();
		listenersByName.clear();
	}

	/**
	 * draw all listeners.
	 * 
	 * @param painter
	 *            the painter
	 */
	public final void draw(final TextPainter painter) {

		// Draw order follows HashSet iteration, not registration order.
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			BaseNode element = (BaseNode) iter.next();

			// draw
			element.draw(painter);
		}
	}

	/**
	 * add listener
	 * 
	 * @param listener
	 *            the listener
	 */
	public final void addListener(final BaseNode listener) {

		// register listener
		this.listeners.add(listener);
	}

	/**
	 * add listener and make it findable by name
	 * 
	 * @param name
	 *            the name
	 * @param listener
	 *            the listener
	 */
	public final void register(final String name, final BaseNode listener) {

		// register listener
		this.listenersByName.put(name, listener);
		
		// Registering a name again replaces only the map entry. The earlier node stays in the set
		// and keeps drawing. The same node added twice is held once.
		this.addListener(listener);
	}

}
