/*
 * Stores string settings as key/value rows (skey, svalue) in a data_vars table. The table lives in
 * a SQLite database named by m_strDBName and opened through SQliteHelperBulider. addConfig is the
 * write entry point: it reads the current value with getConfig, then inserts a new row or updates
 * the existing one through the generic inserttable and updatetable helpers. Each helper opens its
 * own database handle and closes it before returning, so no connection is held between calls.
 */
package com.rendabex.java;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigVar {
	private String m_strDBName = "GunZi";
	private boolean m_bReadOnly = false;
	private SQliteHelperBulider dbHelper = null;
	public ConfigVar(Context context)
	{
		try
		{
			dbHelper = new SQliteHelperBulider(context, m_strDBName, null, 1);
		}
		catch(SQLiteException se)
		{
			// When the helper cannot be built, inserttable and updatetable return at once without
			// touching the database.
			m_bReadOnly = true;
		}		
	}
	
	public void inserttable(String strTableName,HashMap<String, String> ht,String nullColumnHack)
	{
		if(m_bReadOnly)
			return;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Each map entry becomes one column/value pair in a single inserted row; the value
		// returned by insert is not examined.
		Iterator<Map.Entry<String, String>> entrySetIterator = ht.entrySet().iterator();
		ContentValues values = new ContentValues();
		while (entrySetIterator.hasNext()) {
			Map.Entry<String, String> entry = entrySetIterator.next();
			values.put (entry.getKey(), entry.getValue());
		}		
		db.insert (strTableName, nullColumnHack, values);
		db.close ();
	}
	public void updatetable(String strTableName,HashMap<String, String> valueHt,HashMap<String, String> whereHt)
	{
		if(m_bReadOnly)
			return;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		int iWhereCount=0;
		String strWhere="";
		ArrayList<String> whereArgs = new ArrayList<String>();
		Iterator<Map.Entry<String, String>> entrySetIterator = valueHt.entrySet().iterator();
		while (entrySetIterator.hasNext()) {
			Map.Entry<String, String> entry = entrySetIterator.next();
			values.put (entry.getKey(), entry.getValue());
		}
		// Builds a where clause such as "k1=? and k2=?" with one placeholder per entry, adding
		// arguments in the same order. For example, {skey: volume} yields "skey=?" with args
		// [volume]. An empty whereHt leaves strWhere empty, so the update has no WHERE and applies
		// to every row.
		Iterator<Map.Entry<String, String>> entrySetIteratorw = whereHt.entrySet().iterator();
		while (entrySetIteratorw.hasNext()) {
			Map.Entry<String, String> entry = entrySetIteratorw.next();
			if(iWhereCount>0)
			{
				strWhere+=" and ";
			}
			strWhere+=entry.getKey();
			strWhere+="=?";
			whereArgs.add(entry.getValue());
			iWhereCount++;
		}
		db.update (strTableName, values, strWhere, whereArgs.toArray(new String[0]));
		db.close ();
	}
	public void addConfig(String strConfigName,String strConfigValue)
	{
		String getConfig = getConfig(strConfigName);
		// An empty result from getConfig is read as "no row yet", so a key stored with an empty
		// value is inserted again instead of updated.
		if(getConfig.equals(""))
		{
			HashMap<String, String> ht = new HashMap<String, String>();
			ht.put("skey", strConfigName);
			ht.put("svalue", strConfigValue);
			inserttable("data_vars",ht,"");
		}
		else
		{
			HashMap<String, String> valueHt = new HashMap<String, String>();
			valueHt.put("svalue",strConfigValue);
			HashMap<String, String> whereHt = new HashMap<String, String>();
			whereHt.put("skey", strConfigName);
			updatetable("data_vars",valueHt,whereHt);	
		}
	}
	public String getConfig(String strConfigName)
	{
		String strWhere="skey = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Returns svalue from the first row whose skey matches, or an empty string when none does;
		// later duplicates are ignored.
		Cursor cursor = db.query("data_vars",null,strWhere,new String[]{strConfigName},null, null, null);
		int svalue = cursor.getColumnIndex("svalue");
		String strRet="";
		if (cursor.moveToFirst()) { 
			strRet=cursor.getString(svalue);
		}
		cursor.close();
		db.close();
		return strRet;
	}
}
