/*
 * Keeps this adapter attached to the whole tree: a section root, every section it contains and
 * every subsection of each section. Hooking or unhooking a root walks all its sections, and each
 * section walks all its subsections. After that the sections and subsections lists are watched, so
 * added elements are hooked and removed ones unhooked, singly or in bulk, and the attached set
 * keeps matching the tree. Notifications from subsections themselves are ignored.
 */
package com.siemens.simaris.wfb.model.util;

import com.siemens.simaris.core.util.AdaptableHelper;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;

public abstract class FullModelAdapter extends ModelAdapter
{

	// ???????????????????????????????????????????????????????????????????????????
	// CONSTRUCTION:
	// ???????????????????????????????????????????????????????????????????????????

	protected FullModelAdapter()
	{
		super();
	}

	protected FullModelAdapter(final SectionRoot pSectionRoot)
	{
		setSectionRoot(pSectionRoot);
	}

	// ???????????????????????????????????????????????????????????????????????????
	// LINKING:
	// ???????????????????????????????????????????????????????????????????????????

	@Override
	protected void hookSectionRoot(final SectionRoot pSectionRoot)
	{
		// After the inherited hook, each section of the root is hooked, which in turn hooks every
		// subsection it holds.
		super.hookSectionRoot(pSectionRoot);
		for (Section section : pSectionRoot.getSections())
		{
			hookSection(section);
		}
	}

	@Override
	protected void unhookSectionRoot(final SectionRoot pSectionRoot)
	{
		// Walks the lists as they are now, so it releases exactly what was hooked only if every
		// list change was seen through the handlers below.
		super.unhookSectionRoot(pSectionRoot);
		for (Section section : pSectionRoot.getSections())
		{
			unhookSection(section);
		}
	}

	@Override
	protected void hookSection(final Section pSection)
	{
		super.hookSection(pSection);
		for (Subsection subsection : pSection.getSubsections())
		{
			hookSubsection(subsection);
		}
	}

	@Override
	protected void unhookSection(final Section pSection)
	{
		super.unhookSection(pSection);
		for (Subsection subsection : pSection.getSubsections())
		{
			unhookSubsection(subsection);
		}
	}

	// ???????????????????????????????????????????????????????????????????????????
	// NOTIFICATION:
	// ???????????????????????????????????????????????????????????????????????????

	@Override
	protected void handleSectionRootNotifyChanged(final Notification pNotification)
	{
		// Touch notifications change nothing; of the root's features only the sections list is
		// followed.
		if (pNotification.isTouch()) return;
		switch (pNotification.getFeatureID(SectionRoot.class))
		{
			case ModelPackage.SECTION_ROOT__SECTIONS:
				handleSectionRootSectionsChanged(pNotification);
				break;
		}
	}

	protected void handleSectionRootSectionsChanged(final Notification pNotification)
	{
		switch (pNotification.getEventType())
		{
			case Notification.ADD:
				Section section = (Section) pNotification.getNewValue();
				hookSection(section);
				break;
			case Notification.REMOVE:
				section = (Section) pNotification.getOldValue();
				unhookSection(section);
				break;
			// A move reorders the list but keeps its members, so nothing is hooked or unhooked.
			case Notification.MOVE:
				// nothing to do
				break;
			// Bulk changes carry a collection; for example, removing three sections at once gives
			// one REMOVE_MANY whose old value holds all three, and each is unhooked in turn. A
			// null or empty result is skipped.
			case Notification.ADD_MANY:
				Collection<Section> sections = AdaptableHelper.cast(pNotification.getNewValue());
				if (sections != null && !sections.isEmpty())
				{
					for (Section sec : sections)
					{
						hookSection(sec);
					}
				}
				break;
			case Notification.REMOVE_MANY:
				sections = AdaptableHelper.cast(pNotification.getOldValue());
				if (sections != null && !sections.isEmpty())
				{
					for (Section sec : sections)
					{
						unhookSection(sec);
					}
				}
				break;
		}
	}

	@Override
	protected void handleSectionNotifyChanged(final Notification pNotification)
	{
		if (pNotification.isTouch()) return;
		// The subsections are the feature SubsectionImpl names when it leaves its Section, the same
		// containment this adapter follows.
		switch (pNotification.getFeatureID(Section.class))
		{
			case ModelPackage.SECTION__SUBSECTIONS:
				handleSectionSubsectionsChanged(pNotification);
				break;
		}
	}

	/**
	 * Handles subsection list changes the same way handleSectionRootSectionsChanged handles
	 * sections: single adds and removes hook or unhook one subsection, bulk ones each element of
	 * the collection, and moves change nothing.
	 */
	protected void handleSectionSubsectionsChanged(final Notification pNotification)
	{
		switch (pNotification.getEventType())
		{
			case Notification.ADD:
				Subsection subsection = (Subsection) pNotification.getNewValue();
				hookSubsection(subsection);
				break;
			case Notification.REMOVE:
				subsection = (Subsection) pNotification.getOldValue();
				unhookSubsection(subsection);
				break;
			case Notification.MOVE:
				// nothing to do
				break;
			case Notification.ADD_MANY:
				Collection<Subsection> subsections = AdaptableHelper.cast(pNotification.getNewValue());
				if (subsections != null && !subsections.isEmpty())
				{
					for (Subsection sub : subsections)
					{
						hookSubsection(sub);
					}
				}
				break;
			case Notification.REMOVE_MANY:
				subsections = AdaptableHelper.cast(pNotification.getOldValue());
				if (subsections != null && !subsections.isEmpty())
				{
					for (Subsection sub : subsections)
					{
						unhookSubsection(sub);
					}
				}
				break;
		}
	}

	/**
	 * Attaching and detaching depend only on the list features above, so a subsection's own
	 * changes need no handling.
	 */
	@Override
	protected void handleSubsectionNotifyChanged(final Notification pNotification)
	{
		// nothing to do
	}

}
