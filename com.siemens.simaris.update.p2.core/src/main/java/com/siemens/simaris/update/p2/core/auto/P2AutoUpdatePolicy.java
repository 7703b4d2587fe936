/*
 * Adds to AutoUpdatePolicy two p2 queries over installable units, one for inclusion and one for
 * exclusion.
 */
package com.siemens.simaris.update.p2.core.auto;

import com.siemens.simaris.update.core.auto.AutoUpdatePolicy;

import org.eclipse.equinox.p2.metadata.IInstallableUnit;
import org.eclipse.equinox.p2.query.IQuery;

public interface P2AutoUpdatePolicy extends AutoUpdatePolicy {

    IQuery<IInstallableUnit> getInclusionQuery();

    IQuery<IInstallableUnit> getExclusionQuery();

}
