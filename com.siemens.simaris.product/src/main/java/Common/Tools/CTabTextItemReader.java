/*
 * A BufferedReader that reads one line at a time and hands out its tab-separated fields in turn.
 * readTheNextLine loads a line, trims it, turns commas into dots, drops leading tabs and returns
 * the first field. Each later getTheNextItem call returns the next field. At end of stream both
 * return null.
 */
package Common.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class CTabTextItemReader extends BufferedReader
{
	/**
	 * Unread rest of the current line; null once the stream is exhausted.
	 */
	private String mCurrentLine;
	
	public CTabTextItemReader(Reader in)
	{
		super(in);
		
		this.mCurrentLine = "";
	}
	
	/**
	 * After the last field the rest becomes "", so more calls return "" rather than null. For
	 * "a\tb" the calls give "a", "b", "", "".
	 */
	public String getTheNextItem()
	{
		final String item;
		
		if(this.mCurrentLine != null)
		{
			int pos = this.mCurrentLine.indexOf('\t');
			
			if (pos == -1)
			{
				item = this.mCurrentLine;
				this.mCurrentLine = "";
			} else
			{
				item = new String(this.mCurrentLine.substring(0, pos));
				this.mCurrentLine = new String(this.mCurrentLine.substring(pos + 1));
			}
		} else
		{
			item = null;
		}
		
		return item;
	}
	
	public String readTheNextLine() throws IOException
	{
		this.mCurrentLine = this.readLine();
		
		if (this.mCurrentLine != null) 
		{
			this.mCurrentLine = this.mCurrentLine.trim().replace(',', '.');
			
			while(this.mCurrentLine.indexOf('\t') == 0)
			{
				this.mCurrentLine = new String(this.mCurrentLine.substring(1).trim());
			}
		}
		
		return getTheNextItem();
	}

	/**
	 * Returns the whole changed line rather than its first field and does not trim its ends first.
	 * The line stays stored, so getTheNextItem can then split it from the start.
	 */
	public String readTheNextLine(boolean pFlag) throws IOException
	{
		this.mCurrentLine = this.readLine();
		
		if (this.mCurrentLine != null) 
		{
			this.mCurrentLine = this.mCurrentLine.replace(',', '.');
			
			while(this.mCurrentLine.indexOf('\t') == 0)
			{
				this.mCurrentLine = new String(this.mCurrentLine.substring(1).trim());
			}
		}
		
		return this.mCurrentLine; 
	}
	

}
