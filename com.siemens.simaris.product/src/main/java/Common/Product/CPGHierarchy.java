package Common.Product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The Hierarchy tree provides a tree like structure. Each node in this graph
 * points to the children in the tree.  Initial an empty tree is formed. Elements
 * Direct access to an tree elements is possible by a walk along the name of
 * the elements, starting by the root element. Functions for accessing tree
 * elements can be used to traverse the three by using the index, or to search
 * elements by description properties.
 * 
 */
public class CPGHierarchy implements Serializable
{
	/**
	 * Serialising a node also writes its parent and children, so the whole connected tree is
	 * written. Java serialisation handles the back references.
	 */
	static final long serialVersionUID = 8214512882605923173L;

	/**
	 * Ordered list of children of the current element. Each element is CPGHierarchy element
	 */
	private List<CPGHierarchy> mChildren = new ArrayList<CPGHierarchy>();

	/**
	 * DataKey ID in the database.
	 */
	private long mHierarchyDataID = 0;

	/**
	 * Name of the hierarchie element.
	 */
	private String mHierarchyName = "";
	
	/**
	 * Text describtion suchas an manual entry for each hierarchie node.
	 */
	private String mHierarchyDescription = "";
	
	/**
	 * ERZ Group is the erz product group.	 */
	private String mProductGroup = "";

	/**
	 * When the Hierarchie element refers to a real product, the Rump MLFB
	 * may be stored.
	 */
	private String mRumpMlfb="";
	
	/** 
	 * Parent of the current EL.
	 */
	private CPGHierarchy m_Parent = null;

	/**
	 * Associated Image file association to a graphical represenation of the
	 * node.
	 */
	private String mImageFileName ="";

	/**
	 * Constructor with name, data id and description.
	 * @param pName - Initial elemen name.
	 * @param pId
	 * @param pDescription
	 */
	public CPGHierarchy(String pName, long pId, String pDescription)
	{
		// The cast to String selects the product-group constructor instead of the Collection one.
		// The null then becomes an empty product group.
		this(pName, pId, pDescription, (String) null);
	}
	
	/**
	 * Constructor of des CPGHS.
	 * @param pId - DataKey ID of the element in the supplier database
	 * @param pName - Name.
	 */
	public CPGHierarchy(long pId, String pName)
	{
		// The setters turn null into "", so the name, description and product group are never
		// null.
		setID(pId);
		setName(pName);
	}
	
	/**
	 * Constructor for an hierarchy with Name, Description and erz_group.
	 * @param pName Name of the hierarchy tree node to create.
	 * @param pId - Unique ID of the DataKey entry in the database.
	 * @param pDescription
	 * @param pProductGroup
	 */
	public CPGHierarchy(String pName, long pId, String pDescription,
									String pProductGroup)
	{
		this(pId, pName);
		setDescription(pDescription);
		setProductGroup(pProductGroup);
	}
	
	/**
	 * Construkts an Hierarchy Tree element
	 * @param pName - Name
	 * @param pId
	 * @param pDescription
	 * @param pChildren
	 */
	public CPGHierarchy(String pName, long pId, String pDescription,
									Collection<? extends CPGHierarchy> pChildren)
	{
		this(pId, pName);
		setDescription(pDescription);
		addChildren(pChildren);
	}

	/**
	 * assigns the rump mlfb part.
	 * @param pRump
	 */
	public void setRumpMLFB(String pRump)
	{
		mRumpMlfb = (pRump != null) ? pRump : "";
	}
	
	/**
	 * Get the Rump MLFB
	 * @return class@link mRumpMlfb
	 */
	public String getRumpMLFB()
	{
		return mRumpMlfb;
	}
	
	/**
	 * Sucht einen Unterknoten (auch mehrfach geschachtelt) mit dem namem.
	 * Der erste Knoten, der den namen hat, wird gefunden und zurueckgegeben.
	 * Das initialisiere Teilt seine Kinder solange durch, bis der Name das
	 * Knotens gefunden wird. Wenn alle Kinder durchsucht wurden und kein Element
	 * mit dem Namen existiert, dann ergebnis null ansonsten das gefundene
	 * Kindobjekt des Objekts.
	 * @param strName
	 */
	public CPGHierarchy getElementByName(String strName)
	{
		// Depth-first search: this node first, then each child subtree in list order. The first
		// match wins. A null name never matches, because the stored name is never null.
		CPGHierarchy Return = null;

		if (mHierarchyName.equals(strName) == false)
		{
			Iterator iterator = mChildren.iterator();

			while (iterator.hasNext())
			{
				CPGHierarchy child = (CPGHierarchy)iterator.next();
				Return = child.getElementByName(strName);
				if (Return != null)
					break;
			}
		}
		else
			Return = this;

		return Return;
	}

	public CPGHierarchy getElementByErzGroup(String strName)
	{
		CPGHierarchy Return = null;

		// An empty product group equals an empty search string. A search for "" therefore returns
		// the first node without a group, often this node itself.
		if (mProductGroup == null || mProductGroup.equals(strName) == false)
		{
			Iterator iterator = mChildren.iterator();

			while (iterator.hasNext())
			{
				CPGHierarchy child = (CPGHierarchy)iterator.next();
				Return = child.getElementByErzGroup(strName);
				if (Return != null)
					break;
			}
		}
		else
			Return = this;

		return Return;
	}

	/**
	 * Adds a child node to the current Tree Node.
	 * @param pNewChild - Child Node.
	 */
	public void addChild(CPGHierarchy pNewChild)
	{
		//wenn neue Kinder in den Baum kommen, dann muessen die Parents
		//gesetzt werden, um vom Kind auch wieder den Baum zu erkennen.
		pNewChild.setParent(this);
		// The child is not removed from an earlier parent's list. Adding it under a second node
		// leaves it listed in both, while its parent points to the last one.
		mChildren.add(pNewChild);
	}
	
	/**
	 * Setzt den Parent von diesem Element im Baum.
	 * @param Parent
	 */
	public void setParent(CPGHierarchy Parent)
	{
		m_Parent = Parent;
	}

	/**
	 * unt dem Wurzel knoten. Alle anderen haben einen Parent.
	 * @return @link m_Parent
	 */
	public CPGHierarchy getParent()
	{
		return m_Parent;
	}
	
	/**
	 * Adds multiple ordered child nodes to the current node.
	 * @param pNewChildren
	 */
	public void addChildren(Collection<? extends CPGHierarchy> pNewChildren)
	{
		if (pNewChildren != null)
		{
			// Children are appended in the collection's iteration order.
			for (CPGHierarchy element : pNewChildren)
				addChild(element);
		}
	}
	
	/**
	 * Returns a list containing all children. The change of the List, too
	 * change the structure of the hierarchy!
	 * @return class@link mChildren
	 */
	public List<CPGHierarchy> getChildren()
	{
		// Adding to this list directly does not set the child's parent. Use addChild to keep
		// getParent consistent.
		return mChildren;
	}

	/**
	 * Returns the node name (the name of the product group).
	 * @return class@link mHierarchyName
	 */
	public String getName()
	{
		return mHierarchyName;
	}
	
	/**
	 * Sets the Name of the hierarchy node.
	 * @param pName
	 */
	public void setName(String pName)
	{
		mHierarchyName = ((pName != null) ? pName : "");
	}
	
	/**
	 * Returns the description of the product node.
	 * @return class@link mHierarchyDescription
	 */
	public String getDescription()
	{
		return mHierarchyDescription;
	}
	
	/**
	 * Assigns a note describing the hierarchy node.
	 * @param pDescription
	 */
	public void setDescription(String pDescription)
	{
		mHierarchyDescription = ((pDescription != null) ? pDescription : "");
	}
	
	/**
	 * Returns the id of the DB node.
	 * @return class@link mHierarchyDataID
	 */
	public long getID()
	{
		return mHierarchyDataID;
	}
	
	/**
	 * Asisgns the ID of the Hierarchy node.
	 * @param pId - requires an ID > 0. The ID of the hierarchy node must be unique.
	 */
	public void setID(long pId)
	{
		// The ID is not checked here, so callers must keep IDs positive and unique.
		mHierarchyDataID = pId;
	}
	
	/**
	 * Returns the section marker value if exsiting.
	 * @return  the name of the product group class@link mProductGroup
	 */
	public String getProductGroup()
	{
		return mProductGroup;
	}
	
	/**
	 * Sets the productgroup or Sectionm marker for SteCAs Products.
	 * @param pProductGroup
	 */
	public void setProductGroup(String pProductGroup)
	{
		mProductGroup = (pProductGroup != null) ? pProductGroup : "";
	}

	public boolean isProductGroup()
	{
		// Any non-empty group string counts as a product group.
		if (mProductGroup.length() > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the products description. 
	 */
	public String toString() 
	{
		// Returns the description rather than the name, so displays show "" when no description
		// was set.
		return mHierarchyDescription;
	}

	/**
	 * @return class@link mImageFileName
	 */
	public String getImageFile()
	{
		return mImageFileName;
	}

	/**
	 * Sets the full path to an Graphical objekt asociated to the hirarchy
	 * tree node.
	 * @param imgFile
	 */
	public void setImageFile(String imgFile)
	{
		// Unlike the other setters, null is stored as given.
		mImageFileName = imgFile;
	}
}
