/*
 * Holds one project's descriptive data (ID, name, customer, owner, town, design office, comment,
 * localization, dates, version numbers, file name and path) and builds file paths from it. Most
 * setters trim the new value and report the old and new value through the inherited
 * mPropertyChangeSupport, keyed by an IProjectKeys constant. getAbsFilename combines path, file
 * name and the saved state to give either the design archive path or a backup path ending in
 * ".bak".
 */
package Common.Stammdaten;

import Common.CGlobal;
import Common.FileFormatGlobal;

import com.siemens.simaris.core.beans.PropertyChangeNotifierImpl;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

public class CProject extends PropertyChangeNotifierImpl implements Serializable, Cloneable
{

	private static final long serialVersionUID = 4671952808162578046L;
	
	
	/**
	 * Starts true; while it stays true, getAbsFilename prefixes the backup name with the user
	 * name.
	 */
	private boolean mIsNeverSaved = true;
	/**
	 * Both version numbers and the version string start at -1 until set.
	 */
	private long mInitialVerion = -1;
	private long mDesignVersion = -1;
	private String mVersion = "-1";
	
	private Date mCreatedDate = new Date();
	private Date mChangedDate = new Date();
	private String mCustomer = "";
	private String mOwner = "";
	private String mName = "";
	private String mTown = "";
	private String mOffice = "";
	private String mComment = "";
	private String mFilename = "";
	private String mID = "";
	private String mPath = "";
	private String mLocalization = "";
	private boolean mBasicFile; 

	public CProject(boolean pBasic)
	{
		this.mBasicFile = pBasic;
	}

	/**
	 * Listeners get this change under the NAME key. Like most string setters, a null argument
	 * fails with a NullPointerException at trim().
	 */
	public void setID(String pID) throws CDBStammdatenException
	{
		String oldValue = this.mID;
		this.mID = pID.trim();
		this.mPropertyChangeSupport.firePropertyChange(IProjectKeys.NAME,
				oldValue, this.mID);
	}

	public String getID()
	{
		return mID;
	}

	/**
	 * A null name is rejected with code 4209 before any field changes, so no event fires.
	 */
	public void setFileName(String pFileName) throws CDBStammdatenException
	{
		if (pFileName == null)
		{
			throw new CDBStammdatenException(
					4209,
					"IProjectKeys.setFilename(): "
							+ "Filename must not be null!");
		}

		String oldValue = mFilename;

		this.mFilename = pFileName.trim();

		this.mPropertyChangeSupport.firePropertyChange(IProjectKeys.FILENAME,
				oldValue, this.mFilename);
	}

	public void setPath(String pPath) throws CDBStammdatenException
	{
		if (pPath == null)
			throw new CDBStammdatenException(
					4209,
					"Path cannot be null");

		String oldValue = this.mPath;
		this.mPath = pPath.trim();

		this.mPropertyChangeSupport.firePropertyChange(
				IProjectKeys.PODISPATH, oldValue, this.mPath);
	}

	public String getPath()
	{
		return mPath;
	}

	public String getFileName()
	{
		return mFilename;
	}
	
	/**
	 * Cuts at the last occurrence of DESIGN_ZIP_FORMAT, so "plant" followed by that format gives
	 * "plant"; names without that ending come back unchanged.
	 */
	public String getFileWithoutExt()
	{
		String filename = this.getFileName();
		
		if(filename != null)
		{
			if(filename.endsWith(FileFormatGlobal.DESIGN_ZIP_FORMAT))
			{
				filename = filename.substring(0, filename.lastIndexOf(FileFormatGlobal.DESIGN_ZIP_FORMAT));	
			}			
		}		
		return filename; 
	}	

	public void setID_Owner(String pOwner) throws CDBStammdatenException
	{
		String oldValue = this.mOwner;

		this.mOwner = pOwner.trim();

		this.mPropertyChangeSupport.firePropertyChange(IProjectKeys.PLANNER,
				oldValue, this.mOwner);
	}

	public void setCustomer(String pCustomer) throws CDBStammdatenException 
	{
		String oldValue = this.mCustomer;

		this.mCustomer = pCustomer.trim();

		this.mPropertyChangeSupport.firePropertyChange(IProjectKeys.CUSTOMER,
				oldValue, this.mCustomer);
	}

	public void setName(String pName) throws CDBStammdatenException 
	{
		String oldValue = this.mName;

		this.mName = pName.trim();

		this.mPropertyChangeSupport.firePropertyChange(IProjectKeys.SHORTNAME,
				oldValue, this.mName);
	}

	public void setTown(String pTown) throws CDBStammdatenException 
	{
		String oldValue = this.mTown;

		this.mTown = pTown.trim();

		this.mPropertyChangeSupport.firePropertyChange(IProjectKeys.TOWN,
				oldValue, this.mTown);
	}

	/**
	 * Unlike the other string setters, null is accepted here and stored as an empty string.
	 */
	public void setDesignOffice(String pOffice) throws CDBStammdatenException 
	{
		String oldValue = this.mOffice;
		
		if(pOffice == null)
		{
			pOffice = "";
		}

		this.mOffice = pOffice.trim();

		this.mPropertyChangeSupport.firePropertyChange(
				IProjectKeys.DESIGN_OFFICE, oldValue, this.mOffice);
	}

	public void setComment(String pComment) throws CDBStammdatenException 
	{
		String oldValue = this.mComment;

		this.mComment = pComment.trim();

		this.mPropertyChangeSupport.firePropertyChange(IProjectKeys.COMMENT,
				oldValue, this.mComment);
	}
	
	public String getLocalization()
	{
		return this.mLocalization;		
	}
	
	public void setLocalization(String pLocalization) throws CDBStammdatenException 
	{
		String oldValue = this.mLocalization;

		this.mLocalization = pLocalization.trim();

		this.mPropertyChangeSupport.firePropertyChange(
			IProjectKeys.LOCALIZATION, oldValue, this.mLocalization);
	}	
	
	public String getVersion()
	{
		return mVersion;
	}

	/**
	 * Sets only the version string and fires no event; the long overload below sets the design
	 * version instead.
	 */
	public void setVersion(String pVersion)
	{
		this.mVersion = pVersion;
	}	
	
	public long getDesignVersion()
	{
		return mDesignVersion;
	}

	/**
	 * Sets mDesignVersion, not mVersion, and reports it under VERSION.
	 */
	public void setVersion(long pVersion)
	{
		long oldValue = this.mDesignVersion;
		
		this.mDesignVersion = pVersion;
		
		this.mPropertyChangeSupport.firePropertyChange(IProjectKeys.VERSION,
				oldValue, this.mDesignVersion);
	}
	
	public long getInitialVerion()
	{
		return mInitialVerion;
	}

	public void setInitialVersion(long pInitialVerion)
	{
		this.mInitialVerion = pInitialVerion;	
	}	

	/**
	 * The given Date is stored as passed, with no copy and no null check.
	 */
	public void setCreated(Date pDate) throws CDBStammdatenException
	{
		Date oldValue = this.mCreatedDate;

		this.mCreatedDate = pDate;
	
		this.mPropertyChangeSupport.firePropertyChange(IProjectKeys.CREATED,
				oldValue, pDate);
	}

	public void setChanged(Date pDate) throws CDBStammdatenException 
	{
		Date oldValue = this.mChangedDate;
		this.mChangedDate = pDate;

		this.mPropertyChangeSupport.firePropertyChange(IProjectKeys.CHANGED,
				oldValue, pDate);
	}

	public String getCustomer()
	{
		return mCustomer;
	}

	public String getID_Owner()
	{
		return mOwner;
	}

	public String getName()
	{
		return mName;
	}

	public String getTown()
	{
		return mTown;
	}

	public String getDesignOffice()
	{
		return mOffice;
	}

	public String getComment()
	{
		return mComment;
	}

	public Date getCreated()
	{
		return this.mCreatedDate;
	}

	public Date getChanged()
	{
		return this.mChangedDate;
	}

	/**
	 * Falls back to Date.toString() when CGlobal supplies no format.
	 */
	public String getStrChanged()
	{
		final DateFormat df = CGlobal.getDateFormat();

		return df != null ? df
				.format(this.getChanged()) : this.getChanged().toString();
	}

	public String getStrCreated()
	{
		final DateFormat df = CGlobal.getDateFormat();

		return df != null ? df
				.format(this.getCreated()) : this.getCreated().toString();
	}

	/**
	 * Three cases. Without backup: the name without extension goes under the project path, or
	 * under pBackupPath if that path is null or empty, and gets DESIGN_ZIP_FORMAT. Backup of a
	 * never saved project: user name plus stripped name, under pBackupPath, plus ".bak". Backup of
	 * a saved project: the full name goes through the strip-and-prefix step further down. Example
	 * with user "u", file "plant"+format and backup dir "bak": the result is "bak", separator,
	 * "uplant.bak".
	 */
	public String getAbsFilename(String pBackupPath, boolean pUseBakExtension)
	{
		String fileName = this.getFileWithoutExt();
		
		if (pUseBakExtension && this.isNeverSaved()) 
		{
			fileName = System.getProperty("user.name") + fileName;
		} 
		else if(pUseBakExtension)
		{
			fileName = this.getFileName();
		}			
		
		String path = this.getPath();
		
		// A backup always goes to pBackupPath, whatever project path is set.
		if(path == null || pUseBakExtension || path.isEmpty())
		{
			path = pBackupPath;
		}
		
		// Without the separator, directory and file name would run together.
		if (!path.endsWith(File.separator))
		{
			path += File.separator;
		}	
		
		// In practice this is reached only by a saved project in backup mode, whose full name
		// still carries the extension. It cuts at the first occurrence of that extension.
		if(fileName.endsWith(FileFormatGlobal.DESIGN_ZIP_FORMAT))
		{
			fileName = fileName.substring(0, fileName.indexOf(FileFormatGlobal.DESIGN_ZIP_FORMAT));
			
			if(pUseBakExtension)
			{
				fileName = System.getProperty("user.name") + fileName;
			}
		}
		
		fileName = path + fileName;
		
		final String strEnding;		
		if (pUseBakExtension)
		{
			strEnding = ".bak";
		} else
		{
			strEnding = FileFormatGlobal.DESIGN_ZIP_FORMAT;
		}		
		
		final String strPODISPath = fileName + strEnding;
	
		return strPODISPath;
	}
	
	public boolean isNeverSaved() 
	{
		return mIsNeverSaved;
	} 
	
	/**
	 * Reported under PROJECT_ATTRIBUTE.
	 */
	public void setNeverSaved(boolean isNeverSavedValue) 
	{
		boolean oldValue = this.mIsNeverSaved; 
		
		this.mIsNeverSaved = isNeverSavedValue;
				
		this.mPropertyChangeSupport.firePropertyChange(IProjectKeys.PROJECT_ATTRIBUTE,
				oldValue, isNeverSavedValue);	
	}
	
	
	public boolean isBasicFile() 
	{
		return mBasicFile;
	}

	/**
	 * No event fires here, unlike in most setters.
	 */
	public void setBasicFile(boolean pBasic)
	{
		this.mBasicFile = pBasic;
	}
	
	@Override
	public CProject clone()
	{
		CProject copy;
		try
		{
			copy = CProject.class.cast(super.clone());
		} catch (CloneNotSupportedException e)
		{
			// If cloning is refused, the result is a new project that keeps only the basic flag;
			// every other field is back at its default.
			copy = new CProject(mBasicFile);
		}
		return copy;
	}
}
