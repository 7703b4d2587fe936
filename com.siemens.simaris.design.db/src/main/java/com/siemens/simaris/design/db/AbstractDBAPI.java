package com.siemens.simaris.design.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base for classes that run SQL over one held connection, mConnection, and turn result sets into
 * lists.
 */
public abstract class AbstractDBAPI
{
	/**
	 * Creates a list, which cannot be modified,
	 * and contains all elements of the passed list.
	 * If the passed list is null, null is returned.<br>
	 * 
	 * The advantage of returning an unmodifiable
	 * reference instead of the direct reference is,
	 * that an external class must create a copy,
	 * which has to be structure or elements, which
	 * have to be modified.
	 * 
	 * @param pList
	 * @return the unmodifiable list or null
	 */
	protected static <T> List<T> unmodifiableList(final List<T> pList)
	{
		return pList != null ? Collections.unmodifiableList(pList) : null ;
	}
	
	/**
	 * Creates a map, which cannot be modified,
	 * and contains all entries of the passed map.
	 * If the passed map is null, null is returned.<br>
	 * 
	 * The advantage of returning an unmodifiable
	 * reference instead of the direct reference is,
	 * that an external class must create a copy,
	 * which has to be structure or elements, which
	 * have to be modified.
	 * 
	 * @param pMap
	 * @return the unmodifiable map or null
	 */
	protected static <S, T> Map<S, T> unmodifiableMap(final Map<S, T> pMap)
	{
		return pMap != null ? Collections.unmodifiableMap(pMap) : null ;
	}

	protected Connection mConnection = null;
	
	public void setConnection(final Connection pConnection)
	{
		// The old connection is closed only when a different one replaces it, so passing the
		// current connection again keeps it open. Passing null closes the current one and clears
		// the field.
		if((mConnection != null) && (mConnection != pConnection))
		{
			try
			{
				mConnection.close();
			}
			catch (SQLException pException)
			{
				pException.printStackTrace();
			}
		}
		mConnection = pConnection;
	}
	
	protected void releaseConnectionInt()
	{
		if(mConnection != null)
		{
			boolean retVal=false;
			// If isClosed throws, retVal stays false and commit and close are still tried.
			try{retVal=mConnection.isClosed();}catch(Exception ex){}
			if(retVal==false)
			{
				// The commit comes before close so pending changes are kept. Any failure is
				// ignored, and the field is cleared in every case.
				try{mConnection.commit();}
				catch(Exception ex){}
				try{mConnection.close();}
				catch(Exception ex){}
			}
			mConnection = null;
		}
	}
	
	protected ResultSet execute(final String sqlCom)
	{
		// With pWithException false, failures print nothing and give null.
		return execute(sqlCom, mConnection, false);
	}


	/**
	 * Returns a result set only for a query that succeeds. Updates, null input, a closed
	 * connection and failures all give null. pWithException only controls printing and never
	 * throws.
	 */
	protected ResultSet execute(final String sqlCom, final Connection pConnection, final boolean pWithException)
	{
		ResultSet rs = null;
		if(sqlCom != null && pConnection != null)
		{
			Statement statement= null;
			try
			{
				statement= pConnection.createStatement();
			}
			catch (SQLException pStatementException)
			{
				if(pWithException)
				{
					pStatementException.printStackTrace();
				}
			}
			if(statement != null)
			{
				try
				{
					if (pConnection.isClosed())
					{
						System.out.println("Connection is null or closed");
					}
					else
					{
						rs = statement.executeQuery(sqlCom);
					}
				}
				catch(Exception e)
				{
					// not a query: run it as an update statement
					try
					{
						// Any exception from executeQuery leads here, not only a statement without
						// results. The same text is then run once more as an update.
						statement.executeUpdate(sqlCom);
					}
					catch (SQLException pException)
					{
						if(pWithException)
						{
							pException.printStackTrace();
						}
					}
				}
				if(rs == null)
				{
					try
					{
						statement.close();
					}
					catch (SQLException pCloseException)
					{
					}
				}
			}
		}
		return rs;
	}
	
	/**
	 * Returns null without throwing for null SQL or a null or closed connection. Failures of
	 * createStatement or executeUpdate are thrown to the caller.
	 */
	protected static ResultSet executeWithException(final String sqlCom, final Connection pConnection)  throws SQLException
	{
		ResultSet rs = null;
		
		if(sqlCom != null)
		{
			if(pConnection != null && !pConnection.isClosed())
			{
					Statement statement= pConnection.createStatement();
					if(statement != null)
					{
						try
						{
							rs = statement.executeQuery(sqlCom);
						}
						catch(Exception e)
						{
							try
							{
								statement.executeUpdate(sqlCom);
							}
							finally
							{
								statement.close();
							}
						}
					}
			}
			else
			{
				System.out.println("Connection is null or closed");
			}
		}
		return rs;
	}
	

	/** 
	 * This method converts a List of objects into a List of Strings. 
	 * The order of the objects should be preserved.
	 * 
	 * @param objList List of Objects
	 * @return List of Strings
	 */
	protected static List<String> convertToStringList(final List<Object> objList)
	{
		if (objList != null)
		{
			final List<String> stringList = new ArrayList<String>();

			for (final Object object : objList)
			{
				if (object != null)
				{
				    stringList.add(object.toString());
				}
				else
				{
					// Nulls are kept, so the result has the same size and order as the input.
					stringList.add(null);
				}
			}

		    return stringList;
		}
		
		// no valid objList submitted: still return a list ...
		return new ArrayList<String>();
	}

	/** 
	 * This method converts a List of objects into a List of Doubles. 
	 * 
	 * @param objList List of Objects
	 * @return List of Double
	 */
	protected static List<Double> convertToDoubleList(final List<Object> objList)
	{
		if (objList != null)
		{
			final List<Double> doubleList = new ArrayList<Double>();

			for (final Object object : objList)
			{
				// Only Double instances are kept, so Integer, Float and null are dropped and
				// indices may shift. Example: [1.5, 2, null] gives [1.5].
				if (object != null && object instanceof Double)
				{
				    doubleList.add((Double)object);
				}
			}

		    return doubleList;
		}
		
		// no valid objList submitted: still return a list ...
		return new ArrayList<Double>();
	}

	/** 
	 * This method converts one column of a ResultSet into a list of Objects. 
	 * 
	 * @param rsResult The ResultSet
	 * @param colName 
	 * @return List of Objects
	 */
	protected static List<Object> toColumnObjectList(final ResultSet rsResult, final String colName)
		throws Exception
	{
		final List<Object> newVec = new ArrayList<Object>() ;
		if(rsResult != null && colName != null)
		{
			// This reads the result set to its end. Null values are skipped, so list positions
			// need not match row numbers. Never returns null.
			while(rsResult.next())
			{
				final Object rsObject = rsResult.getObject(colName);
				if(rsObject != null)
				{
					newVec.add(rsObject);
				}
			}
		}
		return newVec;
	}
	
	/** 
	 * This method returns a list. 
	 * This list includes the order of this passes columns.
	 * 
	 * @param rsResult The ResultSet
	 * @param colCount 
	 * @return List of Objects
	 */
	protected static List<Object> toRowObjectList(final ResultSet rsResult, final int colCount)
		throws Exception
	{
		List<Object> newVec = null ;
		if(rsResult != null)
		{
			final ResultSetMetaData metaData = rsResult.getMetaData(); 
			// important when colCount > metaData.getColumnCount() then a SQLException will be thrown
			if(metaData.getColumnCount() == colCount)
			{
				// Only the next row is read and the cursor advances by one. An exhausted set gives
				// null.
				if(rsResult.next())
				{
					newVec = new ArrayList<Object>() ;
					for(int i = 0; i < colCount; i++)
					{
						// it starts with 1!
						final Object rsObject = rsResult.getObject(i + 1);
						newVec.add(rsObject);
					}
				}
			}
		}
		return newVec;
	}
	

}
