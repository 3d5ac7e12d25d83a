package com.lge.wear.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lge.wear.app.controller.SkinController;
import com.lge.wear.app.model.Skin;

import java.util.ArrayList;
import java.util.List;

/**
 * Construction opens the database, inserts missing skin rows and closes it again. Callers must
 * call open() before using the other methods.
 */
public final class SkinDAO {
  private MySQLiteHelper   mDbHelper;
  private SQLiteDatabase   mDatabase;
  private String[]         mAllColumns    = { "_id", "name", "description", "status" };
  private SkinController   mSkinController;
  private String[]         mAllSkinsName;
  private String[]         mAllSkinsDesc;

  public SkinDAO(Context context) {
    mDbHelper = new MySQLiteHelper(context);
    mSkinController = new SkinController(context);
    mAllSkinsName = mSkinController.getmSkinsName();
    mAllSkinsDesc = mSkinController.getmSkinsDesc();
    populateSkinTable();
    
  }
  
  /**
   * This private method populates SkinTable
   * 
   */
  private void populateSkinTable(){
    open();
    // Row _id equals the array index, so the description array needs at least as many entries as
    // the name array.
    for (int j = 0; j < mAllSkinsName.length; j++) {
        // Existing rows keep their stored values. Only missing ids are inserted, with status 1.
        if(this.getSkin(j) == null){
          this.createSkin(j, mAllSkinsName[j], mAllSkinsDesc[j], 1);
        }
      }
    close();
  }

  public void open() throws SQLException {
    mDatabase = mDbHelper.getWritableDatabase();
  }

  public void close() {
    mDbHelper.close();
  }

  /**
   * This is a public method that create a Skin entity.
   * 
   * @param idSkin
   * @param name
   * @return Skin
   */
  public Skin createSkin(int idSkin, String name, String desc, int status) {
    ContentValues values = new ContentValues();
    values.put("_id", idSkin);
    values.put("name", name);
    values.put("description", desc);
    values.put("status", status);
    long insertId = mDatabase.insert("table_skin", null, values);
    // The row is read back by the id insert returns, so the result reflects what was stored.
    Cursor cursor = mDatabase.query("table_skin", mAllColumns, "_id = " + insertId, null, null, null, null);
    cursor.moveToFirst();
    Skin skin = cursorToSkin(cursor);
    cursor.close();
    return skin;
  }

  public void deleteSkin(Skin skin) {
    long id = skin.getIdSkin();
    mDatabase.delete("table_skin", "_id = " + id, null);
  }

  /**
   * This is a public method that returns a specific skin from DB.
   * 
   * @param sid
   * @return
   */
  public Skin getSkin(int sid) {
    Skin skin = null;
    String[] columns = { "_id", "name", "description", "status" };
    String whereClause = "_id=" + sid;
    Cursor cursor = mDatabase.query("table_skin", columns, whereClause, null, null, null, null, null);
    if (cursor != null && cursor.moveToFirst()) {
      cursor.moveToFirst();
      skin = new Skin(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3));
    }
    cursor.close();
    return skin;
  }

  /**
   * This is a public method that get all skins from DB.
   * 
   * @return
   */
  public List<Skin> getAllSkin() {
    List<Skin> skins = new ArrayList<Skin>();
    Cursor cursor = mDatabase.query("table_skin", mAllColumns, null, null, null, null, null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      Skin skin = cursorToSkin(cursor);
      skins.add(skin);
      cursor.moveToNext();
    }
    // Make sure to close the cursor
    cursor.close();
    return skins;
  }

  /**
   * This is a public method that updates a skin in DB.
   * 
   * @param skin
   * @return
   */
  public int updateSkin(Skin skin) {
    int updated = -1;
    ContentValues values = new ContentValues();
    values.put("_id", skin.getIdSkin());
    values.put("name", skin.getName());
    values.put("description", skin.getDesc());
    values.put("status", skin.getStatus());
    updated = mDatabase.update("table_skin", values, "_id=" + skin.getIdSkin(), null);
    return updated;
  }

  /**
   * This is a private method to add values into Skin entity.
   * 
   * @param cursor
   * @return
   */
  private Skin cursorToSkin(Cursor cursor) {
    Skin skin = new Skin(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3));
    return skin;
  }

}
