package Common.Stammdaten;

/**
 * Invalid master data, with an error code.
 */
public class CDBStammdatenException extends Exception
{
	private static final long serialVersionUID = -3021564985017354812L;

	public CDBStammdatenException(int pCode, String pMessage)
	{
		super(pCode + ": " + pMessage);
	}
}
