/*
 * Validates a file name or File for Eclipse data binding and returns one configurable IStatus per
 * failure case. validate turns a trimmed String into a File, then runs fixed checks in order:
 * exists, not a directory, readable, writable. The first failing check decides the status, and
 * only a file passing all four gets the default status. Each status setter falls back to a
 * built-in status when given null, which is how the constructor installs the defaults.
 */
package com.siemens.simaris.core.databinding.validation;

import com.siemens.simaris.core.databinding.internal.Messages;

import java.io.File;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;

public class FileValidator implements IValidator
{
	private IStatus mDefaultStatus;
	private IStatus mNoFilenameStatus;
	private IStatus mFileDoesNotExistStatus;
	private IStatus mFilenameDenotesDirectoryStatus;
	private IStatus mFileIsNotReadableStatus;
	private IStatus mFileIsNotWritableStatus;
	
	public FileValidator ()
	{
		super ();
		// Passing null makes each setter install its fallback, so no status field is left null.
		setDefaultStatus (null);
		setNoFilenameStatus (null);
		setFileDoesNotExistStatus (null);
		setFilenameDenotesDirectoryStatus (null);
		setFileIsNotReadableStatus (null);
		setFileIsNotWritableStatus (null);
	}
	
	public IStatus getDefaultStatus ()
	{
		return mDefaultStatus;
	}
	
	public void setDefaultStatus (IStatus pDefaultStatus)
	{
		// Null resets the field to an OK status rather than clearing it.
		if (pDefaultStatus != null)
			mDefaultStatus = pDefaultStatus;
		else mDefaultStatus = ValidationStatus.ok ();
	}
	
	public IStatus getNoFilenameStatus ()
	{
		return mNoFilenameStatus;
	}
	
	public void setNoFilenameStatus (IStatus pNoFilenameStatus)
	{
		if (pNoFilenameStatus != null)
			mNoFilenameStatus = pNoFilenameStatus;
		else mNoFilenameStatus = ValidationStatus.error (Messages.Validation_noFilename);
	}
	
	public IStatus getFileDoesNotExistStatus ()
	{
		return mFileDoesNotExistStatus;
	}
	
	public void setFileDoesNotExistStatus (IStatus pFileDoesNotExistStatus)
	{
		if (pFileDoesNotExistStatus != null)
			mFileDoesNotExistStatus = pFileDoesNotExistStatus;
		else mFileDoesNotExistStatus = ValidationStatus.error (Messages.Validation_fileDoesNotExist);
	}
	
	public IStatus getFilenameDenotesDirectoryStatus ()
	{
		return mFilenameDenotesDirectoryStatus;
	}
	
	public void setFilenameDenotesDirectoryStatus (IStatus pFilenameDenotesDirectoryStatus)
	{
		if (pFilenameDenotesDirectoryStatus != null)
			mFilenameDenotesDirectoryStatus = pFilenameDenotesDirectoryStatus;
		else mFilenameDenotesDirectoryStatus = ValidationStatus.error (Messages.Validation_filenameDenotesADirectory);
	}
	
	public IStatus getFileIsNotReadableStatus ()
	{
		return mFileIsNotReadableStatus;
	}
	
	public void setFileIsNotReadableStatus (IStatus pFileIsNotReadableStatus)
	{
		if (pFileIsNotReadableStatus != null)
			mFileIsNotReadableStatus = pFileIsNotReadableStatus;
		else mFileIsNotReadableStatus = ValidationStatus.error (Messages.Validation_fileIsNotReadable);
	}
	
	public IStatus getFileIsNotWritableStatus ()
	{
		return mFileIsNotWritableStatus;
	}
	
	public void setFileIsNotWritableStatus (IStatus pFileIsNotWritableStatus)
	{
		if (pFileIsNotWritableStatus != null)
			mFileIsNotWritableStatus = pFileIsNotWritableStatus;
		else mFileIsNotWritableStatus = ValidationStatus.error (Messages.Validation_fileIsNotWritable);
	}
	
	public IStatus validate (Object pValue)
	{
		// Only String and File are accepted; null or any other type throws, and the message names
		// the value's class, or null for a null value.
		if (pValue instanceof String) return validateString ((String) pValue);
		else if (pValue instanceof File) return validateFile ((File) pValue);
		else throw new IllegalArgumentException (new StringBuilder ("Value has unsupported type: ").append (pValue != null ? pValue.getClass () : null).toString ());
	}
	
	private IStatus validateString (String pValue)
	{
		// Trimming makes a blank name such as "  " count as missing, and strips surrounding spaces
		// before the File is built.
		pValue = pValue.trim ();
		if (pValue.length () <= 0) return mNoFilenameStatus;
		return validateFile (new File (pValue));
	}
	
	private IStatus validateFile (File pValue)
	{
		// The order matters: a missing path reports non-existence rather than unreadability, and
		// an existing directory reports the directory status before any permission check. A file
		// that is readable but read-only ends at the writable check.
		if (!pValue.exists ()) return mFileDoesNotExistStatus;
		if (pValue.isDirectory ()) return mFilenameDenotesDirectoryStatus;
		if (!pValue.canRead ()) return mFileIsNotReadableStatus;
		if (!pValue.canWrite ()) return mFileIsNotWritableStatus;
		return mDefaultStatus;
	}
}
