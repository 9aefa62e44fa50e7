/*
 * Stores Contact records in the users_data table of users.db through SQLiteOpenHelper. The columns
 * ID, NAME, NUMBER, ENG and ACC map in that order to the Contact id, name, number and the two code
 * fields. The read methods rely on those positions 0 to 4 matching the CREATE statement. Each
 * method opens the database through the helper when it is called.
 */
package com.solvivex.cellcomprogrammer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper{

    public static final String DATABASE_NAME = "users.db";
    public static final String TABLE_NAME = "users_data";
    public static final String ROW_ID = "ID";
    public static final String COL2 = "NAME";
    public static final String COL3 = "NUMBER";
    public static final String COL4 = "ENG";
    public static final String COL5 = "ACC";

    public DataBaseHelper(Context context) {
        // Version 1 is fixed here. Raising it runs onUpgrade, which drops the table and every
        // stored row.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns ID on insert through AUTOINCREMENT; the other columns are untyped TEXT.
        db.execSQL("CREATE TABLE " + TABLE_NAME +" ("+ ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL2 + " TEXT, " + COL3 + " TEXT, " + COL4 + " TEXT, " + COL5 + " TEXT " + ")");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db);
    }

    /**
     * The Contact's id is not written, because the database picks it. The method returns false
     * only when insert reports -1.
     */
    public boolean addData( Contact c) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2, c.getName());
        contentValues.put(COL3, c.getPhoneNumber());
        contentValues.put(COL4, c.getEngCode());
        contentValues.put(COL5, c.getAccCode());


        long result = db.insert(TABLE_NAME, null, contentValues);



        if(result == -1){
            return false;
        } else {
            return true;
        }
    }

    public Cursor getListContents(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns an open cursor over all rows, and the caller is responsible for closing it.
        Cursor data = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        return data;
    }

    Contact getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Binds the id through the "?" placeholder as a string.
        Cursor cursor = db.query(TABLE_NAME, new String[] { ROW_ID,
                        COL2, COL3, COL4, COL5 }, ROW_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Assumes a matching row exists; ID is read back as a string and parsed to int.
        Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
        cursor.close();
        // return contact
        return contact;
    }

    // Getting All Contacts
    public List<Contact> getAllContacts() {
        // Every row is copied in cursor order into a new Contact through its setters. An empty
        // table returns an empty list.
        List<Contact> contactList = new ArrayList<Contact>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setName(cursor.getString(1));
                contact.setPhoneNumber(cursor.getString(2));
                contact.setEngCode(cursor.getString(3));
                contact.setAccCode(cursor.getString(4));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    public int updateContact(Contact c)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2, c.getName());
        contentValues.put(COL3, c.getPhoneNumber());
        contentValues.put(COL4, c.getEngCode());
        contentValues.put(COL5, c.getAccCode());
        // Returns the number of rows changed, which is 0 when no row has the Contact's ID.
        return db.update(TABLE_NAME, contentValues, ROW_ID + "=?", new String[] {String.valueOf(c.getID())});

    }

    // Deleting single contact
    public void deleteContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, ROW_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        // Unlike the other methods, this one closes the database after the delete.
        db.close();
    }

}
