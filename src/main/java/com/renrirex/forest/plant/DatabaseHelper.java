package com.renrirex.forest.plant;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Serves plant rows from a prebuilt SQLite file that is copied out of assets. The name comes from
 * a string resource, and the path is the context's database path for it, the file the helper
 * itself opens. onCreate and onUpgrade do nothing, so the schema exists only in the copied file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private String TAG = getClass().getSimpleName();

	public int count = 0;
	/**
	 * Both fields are static and shared by every instance. Each constructor call replaces the
	 * context, and each query replaces the handle.
	 */
	private static SQLiteDatabase myDataBase;
	private static Context myContext;

	public DatabaseHelper(Context context) {
		super(context, context.getResources().getString(R.string.DB_NAME),
				null, 1);
		myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * 
	 * @throws IOException
	 */
	/*
	 * Checks if database already exists, if not copies it from assets
	 */
	public void createDataBase() throws IOException {
		// Any file at the path, whatever its contents, counts as existing and skips the copy.
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// Opening through the helper first creates the database directory and an empty file.
			// The copy then overwrites that file.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// This is an Error, not an IOException, so callers catching Exception will not
				// catch it.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		boolean exist = false;
		try {
			String myPath = myContext.getDatabasePath(
					myContext.getString(R.string.DB_NAME)).getPath();
			File f = new File(myPath);
			if (f.exists())
				exist = true;

		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return exist;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * 
	 * @throws IOException
	 */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream

		InputStream myInput = myContext.getAssets().open(
				myContext.getString(R.string.DB_NAME));
		// Path to the just created empty db

		String outFileName = myContext.getDatabasePath(
				myContext.getString(R.string.DB_NAME)).getPath();
		// Open the empty db as the output stream

		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read signals end of stream.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Needs a DatabaseHelper to have been constructed first, because it reads the static context.
	 * Each call opens a new read-write handle.
	 */
	public static void openDataBase() throws SQLException {
		// Open the database
		String myPath = myContext.getDatabasePath(
				myContext.getString(R.string.DB_NAME)).getPath();
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close() {

		// Closes the static handle, which every instance shares.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Every query opens and closes its own handle. Columns are read by position: 0 id, 1 plant
	 * name, 2 family, 3 English, 4 Gujarati, 5 Hindi, 6 description, 7 image.
	 */
	public ArrayList<Plant_model> getdata() {
		ArrayList<Plant_model> Temp = new ArrayList<Plant_model>();
		openDataBase();
		Cursor cursor = myDataBase.rawQuery("select * from plants ORDER BY Plant_name", null);

		// If cursor is valid
		if (cursor != null) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++){
				Plant_model t = new Plant_model();
				// A null column makes trim throw. The row is still added, with only the fields set
				// before the failure.
				try {
					t.id = cursor.getInt(0);
					t.plant_name= cursor.getString(1).trim();
					t.family_name= cursor.getString(2).trim();
					t.eng_name= cursor.getString(3).trim();
					t.gujrati_name= cursor.getString(4).trim();
					t.hindi_name= cursor.getString(5).trim();
					t.description= cursor.getString(6).trim();
					t.image= cursor.getString(7).trim();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Temp.add(t);
				cursor.moveToNext();
			}
		}

		myDataBase.close();
		cursor.close();
		SQLiteDatabase.releaseMemory();
		return Temp;

	}

	public ArrayList<Plant_model> getdata(String data) {
		ArrayList<Plant_model> Temp = new ArrayList<Plant_model>();
		openDataBase();
		// For example, "neem" becomes "%neem%". Any % or _ in the input keeps its LIKE meaning.
		String pattern = "%" + data + "%";
		Cursor cursor = myDataBase.rawQuery("select * from plants where LOWER(Plant_name) Like ? OR LOWER(English_name) Like ? OR LOWER(Gujarati_name) Like ? OR LOWER(Hindi_name) Like ?", new String[] {pattern, pattern, pattern, pattern});

		// If cursor is valid
		if (cursor != null) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++){
				Plant_model t = new Plant_model();
				try {
					t.id = cursor.getInt(0);
					t.plant_name= cursor.getString(1).trim();
					t.family_name= cursor.getString(2).trim();
					t.eng_name= cursor.getString(3).trim();
					t.gujrati_name= cursor.getString(4).trim();
					t.hindi_name= cursor.getString(5).trim();
					t.description= cursor.getString(6).trim();
					t.image= cursor.getString(7).trim();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Temp.add(t);
				cursor.moveToNext();
			}
		}

		myDataBase.close();
		cursor.close();
		SQLiteDatabase.releaseMemory();
		return Temp;

	}

	/**
	 * pos 0 to 5 picks plant name, English, Gujarati, Hindi, family or description. Any other
	 * value leaves the query empty.
	 */
	public ArrayList<Plant_model> Get_Advance_Search_Data(String data,int pos) {
		ArrayList<Plant_model> Temp = new ArrayList<Plant_model>();
		openDataBase();
		String query = "";

		switch (pos) {
			case 0 :
				query = "select * from plants where LOWER(Plant_name) Like ?";
				break;
			case 1 :
				query = "select * from plants where LOWER(English_name) Like ?";
				break;
			case 2 :
				query = "select * from plants where LOWER(Gujarati_name) Like ?";
				break;
			case 3 :
				query = "select * from plants where LOWER(Hindi_name) Like ?";
				break;
			case 4 :
				query = "select * from plants where LOWER(Family_name) Like ?";
				break;
			case 5 :
				query = "select * from plants where LOWER(Decription) Like ?";
				break;
		}
		// No bind argument when no column was chosen
		String[] args = query.length() == 0 ? null : new String[] {"%" + data + "%"};
		Cursor cursor = myDataBase.rawQuery(query, args);

		// If cursor is valid
		if (cursor != null) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++){
				Plant_model t = new Plant_model();
				try {
					t.id = cursor.getInt(0);
					t.plant_name= cursor.getString(1).trim();
					t.family_name= cursor.getString(2).trim();
					t.eng_name= cursor.getString(3).trim();
					t.gujrati_name= cursor.getString(4).trim();
					t.hindi_name= cursor.getString(5).trim();
					t.description= cursor.getString(6).trim();
					t.image= cursor.getString(7).trim();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Temp.add(t);
				cursor.moveToNext();
			}
		}

		myDataBase.close();
		cursor.close();
		SQLiteDatabase.releaseMemory();
		return Temp;

	}
	/**
	 * If no row matches, the first getString throws and is caught, and a model with null names is
	 * returned. Its id field is never set here.
	 */
	public Plant_model getdata(int id) {
		Plant_model t = new Plant_model();
		openDataBase();
		Cursor cursor = myDataBase.rawQuery("select * from plants where id="+id, null);
		if (cursor != null) {
			cursor.moveToFirst();
				try {
					t.plant_name= cursor.getString(1).trim();
					t.family_name= cursor.getString(2).trim();
					t.eng_name= cursor.getString(3).trim();
					t.gujrati_name= cursor.getString(4).trim();
					t.hindi_name= cursor.getString(5).trim();
					t.description= cursor.getString(6).trim();
					t.image= cursor.getString(7).trim();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		myDataBase.close();
		cursor.close();
		SQLiteDatabase.releaseMemory();
		return t;
	}
	
}
