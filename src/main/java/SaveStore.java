/*
 * Keeps one record of the "game" record store in memory and lets callers read or write it at a
 * byte offset through data streams. loadRecord must run first: it reads record 1 into recordData,
 * or adds a 2000-byte zero record when the store holds none. openOutput's stream buffers writes in
 * memory; only close copies them into recordData at the offset and writes the whole array back as
 * record 1.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class SaveStore extends DataOutputStream {
	private ByteArrayOutputStream stream;
	private int index;
	private byte[] bytes;
	private int offset;
	private static byte[] recordData;
	private static RecordStore store;
    
    public static DataOutputStream openOutput(int offset) {
    	return new SaveStore(new ByteArrayOutputStream(), 1, recordData, offset);
    }
    
    public static DataInputStream openInput(int offset) {
    	// The stream caps the readable length at the array end, so reading starts at offset and
    	// stops at the end of recordData.
    	return new DataInputStream(new ByteArrayInputStream
		    (recordData, offset, recordData.length));
    }
    
    public final void close() {
		RecordStore rs = null;
		try {
		    stream.flush();
		    byte[] written = stream.toByteArray();
		    // The copy goes into the shared recordData array itself, so it takes effect in memory
		    // even if writing the record fails; writes running past the array end throw and are
		    // only logged.
		    System.arraycopy(written, 0, bytes, offset,
			    written.length);
		    rs = RecordStore.openRecordStore("game", false);
		    rs.setRecord(index, bytes, 0, bytes.length);
		} catch (Exception e) {
		    System.out.println("[RecordAcess][ERROR] = " + e.toString());
		} finally {
		    // The store is closed whether or not setRecord succeeded; an error while closing is
		    // ignored.
		    if (rs != null) {
			try {
			    rs.closeRecordStore();
			} catch (RecordStoreException e) {
			    /* empty */
			}
		    }
		}
    }
	
	private SaveStore
	    (ByteArrayOutputStream stream, int index, byte[] bytes, int offset) {
		super(stream);
		this.stream = stream;
		this.index = 1;
		this.bytes = bytes;
		this.offset = offset;
		
	}
	
	public static void loadRecord(int slot) {
		try {
		    store = RecordStore.openRecordStore("game", true);
		} catch (Exception e ) {
		    System.out.println("record init exception\n " + e.toString());
		    Popups.showInfo(e.toString());
		}
		
		try {
			if ( store.getNumRecords() > 0)
			{
				try {
					recordData = store.getRecord(1);
				} catch (Exception e) {
					System.out.println
					("record init read exception\n " + e.toString());
					Popups.showInfo(e.toString());
				}
			} else {
				createRecord(2000);
			}
		} catch (RecordStoreNotOpenException e) { 
			// A store that is not open is handled like an empty one, by adding a new zero-filled
			// record.
			createRecord(2000);
		}
    }
	
	private static void createRecord(int size) {
		// The new array becomes recordData before addRecord, so the in-memory copy exists even if
		// adding the record fails.
		recordData = new byte[size];
		try {
			store.addRecord(recordData, 0, size);
		} catch ( Exception e) {
		    System.out.println
			("record init create exception\n " + e.toString());
		    Popups.showInfo(e.toString());
		}
    }

}
