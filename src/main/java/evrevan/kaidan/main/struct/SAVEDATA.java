/*
 * Keeps the app's save record by Java serialization in the private file save.dat. A record holds
 * GameConfig.baseId status bytes, three SAVEGAMEDATA slots created by the constructor, and an
 * appliID string. load returns the read object, or null when the file is missing or reading fails,
 * and logs failures other than a missing file. save overwrites the file with this object and only
 * logs errors.
 */
package evrevan.kaidan.main.struct;

import android.content.Context;

import com.sollenor.log.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import evrevan.kaidan.main.GameConfig;

	public class SAVEDATA implements Serializable {

		private static final long serialVersionUID = 1L;
		public byte[] appstatus = new byte[GameConfig.baseId];
		public SAVEGAMEDATA[] sgdata = new SAVEGAMEDATA[3];
		public String appliID = null;
		
		
		public SAVEDATA() {
			
			for(int i=0;i<3;i++)
				sgdata[i] = new SAVEGAMEDATA();
			
		}

		public static SAVEDATA load(Context context) {
			
			SAVEDATA savedata = null;
			try (FileInputStream fis = context.openFileInput("save.dat");
					ObjectInputStream ois = new ObjectInputStream(fis)) {

				savedata = (SAVEDATA) ois.readObject();

			} catch (FileNotFoundException e) {

				savedata = null;
			} catch (Exception e) {

				Logger.error("FileOpenError", e);
				savedata = null;
			}

			return savedata;
		}
		
		public void save(Context context) {
			try (FileOutputStream fos = context.openFileOutput("save.dat", Context.MODE_PRIVATE);
					ObjectOutputStream oos = new ObjectOutputStream(fos)) {

				oos.writeObject(this);

			} catch (Exception e) {

				Logger.error("FileOpenError", e);
			}
		}
	}
