/*
 * Keeps this adapter attached only along the active path of the model: a section root, its active
 * section and that section's active subsection. Hooking a root descends to the active section and
 * from there to its active subsection, and unhooking walks the same path. When the root switches
 * its active section, or a section switches its active subsection, the old target is unhooked and
 * the new one hooked, so the attached chain follows the current selection. Notifications from
 * subsections themselves are ignored here.
 */
package com.siemens.simaris.wfb.model.util;

import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;

import org.eclipse.emf.common.notify.Notification;

public abstract class ActiveModelAdapter extends ModelAdapter
{

	// ???????????????????????????????????????????????????????????????????????????
	// CONSTRUCTION:
	// ???????????????????????????????????????????????????????????????????????????

	protected ActiveModelAdapter()
	{
		super();
	}

	/**
	 * Takes the root straight away through setSectionRoot, unlike the no-argument constructor,
	 * which sets no root.
	 */
	protected ActiveModelAdapter(final SectionRoot pSectionRoot)
	{
		setSectionRoot(pSectionRoot);
	}

	// ???????????????????????????????????????????????????????????????????????????
	// LINKING:
	// ???????????????????????????????????????????????????????????????????????????

	@Override
	protected void hookSectionRoot(final SectionRoot pSectionRoot)
	{
		// The inherited hook runs first, then only the active section is followed; a root with no
		// active section leaves nothing below it hooked.
		super.hookSectionRoot(pSectionRoot);
		Section section = pSectionRoot.getActiveSection();
		if (section != null)
		{
			hookSection(section);
		}
	}

	/**
	 * Reads the active section at unhook time, so that section must still be the one hooked
	 * earlier for the same path to be released.
	 */
	@Override
	protected void unhookSectionRoot(final SectionRoot pSectionRoot)
	{
		super.unhookSectionRoot(pSectionRoot);
		Section section = pSectionRoot.getActiveSection();
		if (section != null)
		{
			unhookSection(section);
		}
	}

	@Override
	protected void hookSection(final Section pSection)
	{
		super.hookSection(pSection);
		Subsection subsection = pSection.getActiveSubsection();
		if (subsection != null)
		{
			hookSubsection(subsection);
		}
	}

	@Override
	protected void unhookSection(final Section pSection)
	{
		super.unhookSection(pSection);
		Subsection subsection = pSection.getActiveSubsection();
		if (subsection != null)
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
		// Touch notifications change no value, so they are dropped; of the root's features only
		// the active section is acted on.
		if (pNotification.isTouch()) return;
		switch (pNotification.getFeatureID(SectionRoot.class))
		{
			case ModelPackage.SECTION_ROOT__ACTIVE_SECTION:
				handleSectionRootActiveSectionChanged(pNotification);
				break;
		}
	}

	protected void handleSectionRootActiveSectionChanged(final Notification pNotification)
	{
		switch (pNotification.getEventType())
		{
			// The old section is unhooked before the new one is hooked, so after a switch only the
			// new active path stays attached; null on either side means no section was or will be
			// active.
			case Notification.SET:
				if (pNotification.getOldValue() != null)
				{
					unhookSection((Section) pNotification.getOldValue());
				}
				if (pNotification.getNewValue() != null)
				{
					hookSection((Section) pNotification.getNewValue());
				}
				break;
			case Notification.UNSET:
				Object old = pNotification.getOldValue();
				// A Boolean old value is skipped, since casting it to Section would throw.
				if (old == Boolean.TRUE || old == Boolean.FALSE)
				{
					break;
				}
				if (old != null)
				{
					unhookSection((Section) pNotification.getOldValue());
				}
				Object value = pNotification.getNewValue();
				if (value != null)
				{
					hookSection((Section) pNotification.getNewValue());
				}
				break;
		}
	}

	@Override
	protected void handleSectionNotifyChanged(final Notification pNotification)
	{
		if (pNotification.isTouch()) return;
		switch (pNotification.getFeatureID(Section.class))
		{
			case ModelPackage.SECTION__ACTIVE_SUBSECTION:
				handleSectionActiveSubsectionChanged(pNotification);
				break;
		}
	}

	/**
	 * Mirrors handleSectionRootActiveSectionChanged one level down, moving the hook from the old
	 * active subsection to the new one.
	 */
	protected void handleSectionActiveSubsectionChanged(final Notification pNotification)
	{
		switch (pNotification.getEventType())
		{
			case Notification.SET:
				if (pNotification.getOldValue() != null)
				{
					unhookSubsection((Subsection) pNotification.getOldValue());
				}
				if (pNotification.getNewValue() != null)
				{
					hookSubsection((Subsection) pNotification.getNewValue());
				}
				break;
			case Notification.UNSET:
				Object old = pNotification.getOldValue();
				if (old == Boolean.TRUE || old == Boolean.FALSE)
				{
					break;
				}
				if (old != null)
				{
					unhookSubsection((Subsection) pNotification.getOldValue());
				}
				Object value = pNotification.getNewValue();
				if (value != null)
				{
					hookSubsection((Subsection) pNotification.getNewValue());
				}
				break;
		}
	}

	@Override
	protected void handleSubsectionNotifyChanged(final Notification pNotification)
	{
	}

}
