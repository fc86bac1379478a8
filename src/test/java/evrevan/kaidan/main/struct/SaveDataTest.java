/*
 * Writes a SAVEDATA through save() into the Robolectric application's storage, reads it back with
 * the static load() and compares the fields set to non-default values on save slot 2.
 */
package evrevan.kaidan.main.struct;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SAVEDATA through save.dat: the round trip and the missing file. */
@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void saveThenLoadGivesEqualFields() {
		SAVEDATA d = new SAVEDATA();
		d.appliID = "id";
		d.appstatus[12] = 1;
		SAVEGAMEDATA g = d.sgdata[2];
		g.Loadfilename[0] = 'k';
		g.LoadCapterNo = 7;
		g.giflg[1] = 5;
		// 1L << 40 needs more than 32 bits, so the round trip checks that savetime keeps its full
		// long value.
		g.savetime = 1L << 40;
		g.sfname[2] = 'z';
		g.vibinterval = 9;
		d.save(app);
		SAVEDATA r = SAVEDATA.load(app);
		assertEquals("id", r.appliID);
		assertArrayEquals(d.appstatus, r.appstatus);
		SAVEGAMEDATA h = r.sgdata[2];
		assertArrayEquals(g.Loadfilename, h.Loadfilename);
		assertArrayEquals(g.giflg, h.giflg);
		assertArrayEquals(g.sfname, h.sfname);
		assertEquals(7, h.LoadCapterNo);
		assertEquals(g.savetime, h.savetime);
		assertEquals(9, h.vibinterval);
	}

	@Test
	public void loadWithoutFileGivesNull() {
		// Removes save.dat first, so load() finds no file whatever ran before.
		app.deleteFile("save.dat");
		assertNull(SAVEDATA.load(app));
	}
}
