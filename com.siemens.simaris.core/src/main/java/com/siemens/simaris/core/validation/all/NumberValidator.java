package com.siemens.simaris.core.validation.all;

import com.siemens.simaris.core.validation.Validator;

/**
 * Only message setters are declared here. Each subclass supplies its own typed setValue, minimum
 * and maximum. setValueOutOfRangeMessage is the combined form of the two bound setters.
 */
public abstract class NumberValidator implements Validator {
	
	/**
	 * Set message if value is illegal.
	 * @param pMessage
	 */
	public abstract void setIllegalValueMessage(String pMessage);
	
	/**
	 * Set message if value is invalid.
	 */
	public abstract void setInvalidValueMessage(String message);
	
	/**
	 * Set message if value below minimum.
	 * @param message
	 */
	public abstract void setValueBelowMinMessage(String message);

	/**
	 * Set message if value above maximum.
	 * @param message
	 */
	public abstract void setValueAboveMaxMessage(String message);
	
	/**
	 * Set message if value is not within the range between minimum and maximum.
	 * <p>The method contains a message for value below minimum and value above maximum.</p>  
	 * @param pMessage
	 */
	public abstract void setValueOutOfRangeMessage(String pMessage);
	
}
