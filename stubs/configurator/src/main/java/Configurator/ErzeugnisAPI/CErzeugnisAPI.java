// Stand-in for the product configurator, which cannot be had (see the README).
package Configurator.ErzeugnisAPI;

import Common.Product.CAttribute;
import Common.Product.CPGHierarchy;
import Common.Product.CProduct;

import Configurator.BusinessServices.ConfiguratorException;
import Configurator.DataServices.Enums.CDataType;

import com.siemens.simaris.design.db.AbstractDBAPI;
import com.siemens.simaris.design.db.DBPlugin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Configures products from the product database of the technical bundle (DBPlugin's DEVICES
 * database: tables hierarchy, product, tak, tak_text and attribute).
 * <p>
 * A session starts from an order number. With a trailing "$" the rest of the number stays open,
 * so every product that begins with it is a candidate; without it only that product is. An
 * attribute may hold several values in the database: its open value domain. Each constraint
 * keeps the values of its attribute that meet it, and a candidate left with no value drops out.
 * The configured product joins the values of all remaining candidates; an attribute with more
 * than one value is still open and holds them as a List.
 */
public class CErzeugnisAPI extends AbstractDBAPI
{
    /** Order number of a configuration that no product meets. */
    private static final String NOT_CONFIGURABLE = "Not configurable";

    private static final String DEFAULT_LANGUAGE = "DE";

    /** Data type, unit and selection relevance of an attribute. */
    private static final class Tak
    {
        private final CDataType mType;
        private final String mUnit;
        private final boolean mRelevant;

        private Tak(CDataType pType, String pUnit, boolean pRelevant)
        {
            mType = pType;
            mUnit = pUnit;
            mRelevant = pRelevant;
        }
    }

    private static final class Constraint
    {
        private final String mTakId;
        private final String mComparator;
        private final Object mValue;

        private Constraint(String pTakId, String pComparator, Object pValue)
        {
            mTakId = pTakId;
            mComparator = pComparator;
            mValue = pValue;
        }

        private boolean accepts(Object pValue)
        {
            final int comparison = (pValue instanceof Number && mValue instanceof Number)
                ? Double.compare(((Number)pValue).doubleValue(), ((Number)mValue).doubleValue())
                : String.valueOf(pValue).compareTo(String.valueOf(mValue));
            return "==".equals(mComparator) ? comparison == 0 : comparison >= 0;
        }
    }

    private static final class Session
    {
        private final String mMlfb;
        private final List<Constraint> mConstraints = new ArrayList<Constraint>();
        /** Set by processNotAuswahlrelevant: open attributes not relevant for selection take their first value. */
        private boolean mDefaultsSet = false;

        private Session(String pMlfb)
        {
            mMlfb = pMlfb;
        }
    }

    private final Map<String, Tak> mTaks = new HashMap<String, Tak>();

    private final Map<Integer, Session> mSessions = new HashMap<Integer, Session>();

    private int mLastSessionId = 0;

    public CErzeugnisAPI() throws ConfiguratorException
    {
        final Connection connection = DBPlugin.Database.DEVICES.getConnection();
        if (connection == null)
        {
            throw new ConfiguratorException("The product database cannot be opened");
        }
        setConnection(connection);
        try (Statement statement = mConnection.createStatement();
             ResultSet rs = statement.executeQuery("SELECT tak, type, unit, relevant FROM tak"))
        {
            while (rs.next())
            {
                mTaks.put(rs.getString(1), new Tak(CDataType.valueOf(rs.getString(2)), rs.getString(3), rs.getBoolean(4)));
            }
        }
        catch (SQLException e)
        {
            throw new ConfiguratorException(e.getMessage());
        }
    }

    /**
     * True when a product's order number begins with pMlfb.
     */
    public synchronized boolean checkRumpf(String pMlfb)
    {
        try (PreparedStatement statement = mConnection.prepareStatement("SELECT 1 FROM product WHERE instr(mlfb, ?) = 1"))
        {
            statement.setString(1, pMlfb);
            try (ResultSet rs = statement.executeQuery())
            {
                return rs.next();
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts a new session. The presets and the two flags are taken as the callers pass them
     * (null, false, false) and change nothing here.
     */
    public synchronized int startSessionByMlfb(String pMlfb, Object pPresets, boolean pFlag1, boolean pFlag2)
    {
        return startSessionByMlfb(++mLastSessionId, pMlfb, pFlag1, pFlag2);
    }

    /**
     * Starts the session anew with another order number, dropping its constraints.
     */
    public synchronized int startSessionByMlfb(int pSessionId, String pMlfb, boolean pFlag1, boolean pFlag2)
    {
        mSessions.put(pSessionId, new Session(pMlfb));
        return pSessionId;
    }

    /**
     * Adds constraints to the session: takIds, comparators ("==" or "&gt;=") and values are parallel
     * lists. The callers pass pRestrict true, and the constraints always restrict.
     */
    public synchronized void queryPossibleAttributesAndValues(int pSessionId, boolean pRestrict, List<String> pTakIds,
        List<String> pComparators, List<Object> pValues) throws ConfiguratorException
    {
        final Session session = getSession(pSessionId);
        for (int i = 0; i < pTakIds.size(); i++)
        {
            if (!"==".equals(pComparators.get(i)) && !">=".equals(pComparators.get(i)))
            {
                throw new ConfiguratorException("Unknown comparator " + pComparators.get(i));
            }
            session.mConstraints.add(new Constraint(pTakIds.get(i), pComparators.get(i), pValues.get(i)));
        }
    }

    public synchronized void processNotAuswahlrelevant(int pSessionId) throws ConfiguratorException
    {
        getSession(pSessionId).mDefaultsSet = true;
    }

    /**
     * The order number the session's candidates share, or "Not configurable" when none is left.
     */
    public synchronized String getMLFBByAttributes(int pSessionId) throws ConfiguratorException
    {
        return configuredMlfb(findCandidates(getSession(pSessionId)).keySet());
    }

    /**
     * The configured product, with attribute names in pLanguage (null: German).
     */
    public synchronized CProduct queryProductForConfiguration(int pSessionId, String pLanguage) throws ConfiguratorException
    {
        final Session session = getSession(pSessionId);
        final Map<String, Map<String, List<Object>>> candidates = findCandidates(session);

        final Map<String, List<Object>> domains = new LinkedHashMap<String, List<Object>>();
        for (Map<String, List<Object>> product : candidates.values())
        {
            for (Map.Entry<String, List<Object>> entry : product.entrySet())
            {
                final List<Object> domain = domains.computeIfAbsent(entry.getKey(), k -> new ArrayList<Object>());
                for (Object value : entry.getValue())
                {
                    if (!domain.contains(value))
                    {
                        domain.add(value);
                    }
                }
            }
        }

        final Map<String, String> names = getTexts(pLanguage != null ? pLanguage : DEFAULT_LANGUAGE);
        final List<CAttribute> attributes = new ArrayList<CAttribute>();
        for (Map.Entry<String, List<Object>> entry : domains.entrySet())
        {
            final Tak tak = mTaks.get(entry.getKey());
            final List<Object> domain = entry.getValue();
            final Object value = (domain.size() == 1 || (session.mDefaultsSet && !tak.mRelevant)) ? domain.get(0) : domain;
            final CAttributeWithIDs attribute = new CAttributeWithIDs(entry.getKey(), names.get(entry.getKey()), value,
                tak.mUnit, tak.mType);
            attribute.setRelevantForSelection(tak.mRelevant);
            attributes.add(attribute);
        }
        return new CProduct(configuredMlfb(candidates.keySet()), attributes);
    }

    /**
     * The product group tree. Rows of the table hierarchy without a parent are roots; the first
     * one is returned.
     */
    public synchronized CPGHierarchy getPGHierarchy()
    {
        final Map<Long, CPGHierarchy> nodes = new LinkedHashMap<Long, CPGHierarchy>();
        final Map<CPGHierarchy, Long> parents = new LinkedHashMap<CPGHierarchy, Long>();
        try (Statement statement = mConnection.createStatement();
             ResultSet rs = statement.executeQuery(
                 "SELECT id, parent, name, description, product_group, rump_mlfb, image FROM hierarchy ORDER BY id"))
        {
            while (rs.next())
            {
                final CPGHierarchy node = new CPGHierarchy(rs.getString(3), rs.getLong(1), rs.getString(4), rs.getString(5));
                node.setRumpMLFB(rs.getString(6));
                node.setImageFile(rs.getString(7));
                nodes.put(node.getID(), node);
                final long parent = rs.getLong(2);
                parents.put(node, rs.wasNull() ? null : parent);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        CPGHierarchy root = null;
        for (Map.Entry<CPGHierarchy, Long> entry : parents.entrySet())
        {
            if (entry.getValue() != null)
            {
                nodes.get(entry.getValue()).addChild(entry.getKey());
            }
            else if (root == null)
            {
                root = entry.getKey();
            }
        }
        return root;
    }

    public synchronized Set<String> getProductGroups()
    {
        return query("SELECT DISTINCT product_group FROM product", null);
    }

    public synchronized Set<String> getMLFBs(String pProductGroup)
    {
        return query("SELECT mlfb FROM product WHERE product_group = ?", pProductGroup);
    }

    /**
     * Gives the product's attributes their names in pLanguage ("DE", "EN" or "LO" for the
     * language of the technical bundle; any case).
     */
    public synchronized void translateProduct(CProduct pProduct, String pLanguage) throws ConfiguratorException
    {
        final Map<String, String> names = getTexts(pLanguage);
        if (names.isEmpty())
        {
            throw new ConfiguratorException("No texts in language " + pLanguage);
        }
        for (CAttribute attribute : pProduct.getAttributes())
        {
            final String name = names.get(attribute.getTAKID());
            if (name != null)
            {
                attribute.setName(name);
            }
        }
    }

    private Session getSession(int pSessionId) throws ConfiguratorException
    {
        final Session session = mSessions.get(pSessionId);
        if (session == null)
        {
            throw new ConfiguratorException("Unknown session " + pSessionId);
        }
        return session;
    }

    /**
     * The session's candidates by order number, each with its attributes' remaining values.
     */
    private Map<String, Map<String, List<Object>>> findCandidates(Session pSession) throws ConfiguratorException
    {
        final boolean open = pSession.mMlfb.endsWith("$");
        final String mlfb = open ? pSession.mMlfb.substring(0, pSession.mMlfb.length() - 1) : pSession.mMlfb;
        final Map<String, Map<String, List<Object>>> candidates = new TreeMap<String, Map<String, List<Object>>>();
        try (PreparedStatement statement = mConnection.prepareStatement(
            "SELECT p.mlfb, a.tak, a.value FROM product p LEFT JOIN attribute a ON a.mlfb = p.mlfb WHERE "
                + (open ? "instr(p.mlfb, ?) = 1" : "p.mlfb = ?") + " ORDER BY p.mlfb, a.rowid"))
        {
            statement.setString(1, mlfb);
            try (ResultSet rs = statement.executeQuery())
            {
                while (rs.next())
                {
                    final Map<String, List<Object>> attributes = candidates.computeIfAbsent(rs.getString(1),
                        k -> new LinkedHashMap<String, List<Object>>());
                    final String takId = rs.getString(2);
                    if (takId != null)
                    {
                        attributes.computeIfAbsent(takId, k -> new ArrayList<Object>())
                            .add(mTaks.get(takId).mType == CDataType.ZAHL ? (Object)rs.getDouble(3) : rs.getString(3));
                    }
                }
            }
        }
        catch (SQLException e)
        {
            throw new ConfiguratorException(e.getMessage());
        }

        for (Iterator<Map<String, List<Object>>> it = candidates.values().iterator(); it.hasNext();)
        {
            final Map<String, List<Object>> attributes = it.next();
            for (Constraint constraint : pSession.mConstraints)
            {
                final List<Object> domain = attributes.get(constraint.mTakId);
                if (domain != null)
                {
                    domain.removeIf(value -> !constraint.accepts(value));
                }
                if (domain == null || domain.isEmpty())
                {
                    it.remove();
                    break;
                }
            }
        }
        return candidates;
    }

    /**
     * The leading part that all the (sorted) order numbers share.
     */
    private static String configuredMlfb(Set<String> pMlfbs)
    {
        if (pMlfbs.isEmpty())
        {
            return NOT_CONFIGURABLE;
        }
        final TreeSet<String> sorted = new TreeSet<String>(pMlfbs);
        final String first = sorted.first();
        final String last = sorted.last();
        int length = 0;
        while (length < first.length() && length < last.length() && first.charAt(length) == last.charAt(length))
        {
            length++;
        }
        return first.substring(0, length);
    }

    private Map<String, String> getTexts(String pLanguage) throws ConfiguratorException
    {
        final Map<String, String> names = new HashMap<String, String>();
        try (PreparedStatement statement = mConnection.prepareStatement("SELECT tak, name FROM tak_text WHERE lang = ?"))
        {
            statement.setString(1, pLanguage.toUpperCase(Locale.ENGLISH));
            try (ResultSet rs = statement.executeQuery())
            {
                while (rs.next())
                {
                    names.put(rs.getString(1), rs.getString(2));
                }
            }
        }
        catch (SQLException e)
        {
            throw new ConfiguratorException(e.getMessage());
        }
        return names;
    }

    private Set<String> query(String pSql, String pValue)
    {
        final Set<String> result = new TreeSet<String>();
        try (PreparedStatement statement = mConnection.prepareStatement(pSql))
        {
            if (pValue != null)
            {
                statement.setString(1, pValue);
            }
            try (ResultSet rs = statement.executeQuery())
            {
                while (rs.next())
                {
                    result.add(rs.getString(1));
                }
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
