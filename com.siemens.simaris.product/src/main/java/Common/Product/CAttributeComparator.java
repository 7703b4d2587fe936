/*
 * Orders attributes by name, by TAK id or by selection relevance, using the mode given to the
 * constructor.
 */
package Common.Product;

import java.util.Comparator;

public class CAttributeComparator implements Comparator<CAttribute>
{
    public static int SORT_BY_NAME = 1;

    public static int SORT_BY_TAK = 2;

    public static int SORT_BY_RELEVANCE = 3;

    private int m_iType = SORT_BY_NAME;

    public CAttributeComparator(int iType)
    {
        m_iType = iType;
    }

    /**
     * The name and TAK modes throw NullPointerException when either attribute's field is null. An
     * unknown mode returns 0 and treats every pair as equal.
     */
    public int compare(CAttribute Att1, CAttribute Att2)
    {
        int iResult = 0;

        if (m_iType == SORT_BY_NAME)
        {
            iResult = Att1.getName().compareTo(Att2.getName());
        }
        else if (m_iType == SORT_BY_TAK)
        {
            iResult = Att1.getTAKID().compareTo(Att2.getTAKID());
        }
        else if (m_iType == SORT_BY_RELEVANCE)
        {
            // Relevant attributes sort first: (relevant, not relevant) gives -1, (not relevant,
            // relevant) gives 1, and equal relevance gives 0.
            iResult = 1;

            if (Att1.isRelevantForSelection())
                if (Att2.isRelevantForSelection())
                    iResult = 0;
                else
                    iResult = -1;
            else if (!Att2.isRelevantForSelection())
                iResult = 0;
        }

        return iResult;
    }
}
