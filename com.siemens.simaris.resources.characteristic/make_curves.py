#!/usr/bin/env python3
"""Writes the curve files of this bundle (run it in this folder; the files are kept in git).

The shapes are plausible, not measured: IEC-like curves drawn from a few formulas and points.
Every line holds two numbers separated by one space, the y value first, then x (CurveParser).

AK_Kennlinien/<name>_u.txt and <name>_o.txt: the lower (fastest) and upper (slowest) bound of a
  tripping characteristic, as blocks in the order the device is read:
  L block  "n minY [offset]" then n points; S and I blocks "y x" (the tolerance point) then 3 points.
  Breakers: L in multiples of Ir and of tr (I2t: t = tr * 36 / (I/Ir)^2, tr given at 6 Ir) or in
  seconds (thermal), S in multiples of Ir and of tsd, I in multiples of In and seconds.
  MCBs: one L block in multiples of In. Fuses: one L block in amperes (melting / clearing time).
  MV relay: L blocks UMZ, ISI, IVI, IEI, ILTI (multiples of I> and t>), then I>> and I>>>.
DS_Kennlinien/<name>.txt: cut-off current (peak, A) over the prospective current (A).
DE_Kennlinien/<name>.txt: let-through energy (A2s) over the prospective current (A).
"""
import math
import os


def num(v):
    return '%.6g' % v


def lines(points):
    return ['%s %s' % (num(y), num(x)) for x, y in points]


def l_block(points, offset=0):
    head = '%d 0' % len(points) + (' %s' % num(offset) if offset else '')
    return [head] + lines(points)


def si_block(tolerance, points):
    return ['1 %s' % num(tolerance)] + lines(points)


def write(path, content):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(content) + '\n')


def tripping(name, lower, upper):
    write('AK_Kennlinien/%s_u.txt' % name, lower)
    write('AK_Kennlinien/%s_o.txt' % name, upper)


def scaled(points, fx=1.0, fy=1.0):
    return [(x * fx, y * fy) for x, y in points]


# --- circuit breakers -----------------------------------------------------------------------
I2T = [1.2, 1.5, 2, 3, 4, 6, 8, 10, 15, 20]


def etu(name, i_lower, i_upper):
    lower = l_block([(1.05, 36 / 1.05 ** 2)] + [(x, 36 / x ** 2) for x in I2T])
    upper = l_block([(1.3, 1.25 * 36 / 1.3 ** 2)] + [(x, 1.25 * 36 / x ** 2) for x in I2T[1:]])
    lower += si_block(0.9, [(1, 1), (100, 1), (10000, 1)]) + si_block(0.8, i_lower)
    upper += si_block(1.1, [(1, 1.2), (100, 1.2), (10000, 1.2)]) + si_block(1.2, i_upper)
    tripping(name, lower, upper)


etu('3VA2_ETU350_100', [(0.8, 0.03), (20, 0.015), (1000, 0.008)], [(1.2, 0.06), (20, 0.04), (1000, 0.025)])
etu('3WL1_ETU45B', [(0.8, 0.04), (20, 0.02), (1000, 0.01)], [(1.2, 0.08), (20, 0.05), (1000, 0.03)])

THERMAL = [1.5, 2, 3, 5, 10, 20, 50]
tripping('3VL2_TM_160',
         l_block([(1.05, 600 / (1.05 ** 2 - 1)), (1.2, 600 / (1.2 ** 2 - 1))] + [(x, 600 / (x * x - 1)) for x in THERMAL])
         + si_block(0.8, [(0.8, 0.02), (30, 0.01), (1000, 0.005)]),
         l_block([(1.3, 1500 / (1.3 ** 2 - 1))] + [(x, 1500 / (x * x - 1)) for x in THERMAL])
         + si_block(1.2, [(1.2, 0.05), (30, 0.02), (1000, 0.01)]))

# --- MCBs (multiples of In) -----------------------------------------------------------------
THERMAL_LOWER = [(1.13, 7200), (1.2, 1800), (1.5, 150), (2, 25), (2.55, 6)]
THERMAL_UPPER = [(1.45, 7200), (1.6, 1500), (2, 300), (2.55, 60), (3.5, 20), (5, 9)]
tripping('5SY_B', l_block(THERMAL_LOWER + [(3, 3), (3.05, 0.012), (10, 0.007), (100, 0.004)]),
         l_block(THERMAL_UPPER + [(5.05, 0.1), (10, 0.02), (100, 0.008)]))
tripping('5SY_C', l_block(THERMAL_LOWER + [(3, 3.2), (5, 1.2), (5.05, 0.012), (20, 0.007), (100, 0.004)]),
         l_block(THERMAL_UPPER + [(10, 4), (10.1, 0.1), (20, 0.02), (100, 0.008)]))

# --- fuses (amperes; melting time below, clearing time above) -------------------------------
GG_MELTING = [(1.3, 10000), (1.6, 3600), (2, 600), (3, 60), (5, 8), (8, 1), (12, 0.1), (20, 0.012), (40, 0.002), (100, 0.0006)]
GG_CLEARING = [(1.6, 10000), (2, 3000), (2.5, 600), (3.5, 80), (6, 10), (10, 1), (15, 0.15), (25, 0.02), (50, 0.004), (100, 0.0015)]
for rating in (63, 160):
    tripping('3NA_gG_%d' % rating, l_block(scaled(GG_MELTING, rating)), l_block(scaled(GG_CLEARING, rating)))
HV_MELTING = [(2, 3600), (2.5, 600), (3.5, 40), (5, 6), (8, 0.6), (12, 0.1), (20, 0.015), (50, 0.002)]
HV_CLEARING = [(2.5, 3600), (3, 800), (4, 60), (6, 6), (10, 0.6), (15, 0.1), (25, 0.015), (60, 0.003)]
tripping('3GD1_40', l_block(scaled(HV_MELTING, 40)), l_block(scaled(HV_CLEARING, 40)))

# --- MV relay (multiples of the pickup current and of the time setting) ---------------------
M = [1.1, 1.2, 1.5, 2, 3, 5, 7, 10, 20]
IEC = [lambda m: 1.0,
       lambda m: 0.14 / (m ** 0.02 - 1),
       lambda m: 13.5 / (m - 1),
       lambda m: 80 / (m * m - 1),
       lambda m: 120 / (m - 1)]
relay_lower, relay_upper = [], []
for k, t in enumerate(IEC):
    xs = [1.0, 100] if k == 0 else M
    f = 1 if k == 0 else 0.95
    relay_lower += l_block([(x, f * t(min(x, 20))) for x in xs] + ([] if k == 0 else [(100, f * t(20))]))
    relay_upper += l_block([(1.05 * x, 1.05 * t(min(x, 20))) for x in xs] + ([] if k == 0 else [(105, 1.05 * t(20))]), 0.03)
relay_lower += l_block([(1.0, 1), (100, 1)]) + l_block([(1.0, 0.02), (100, 0.02)])
relay_upper += l_block([(1.05, 1), (100, 1)], 0.03) + l_block([(1.05, 0.05), (100, 0.05)])
tripping('7SJ80', relay_lower, relay_upper)


# --- cut-off current and let-through energy -------------------------------------------------
def limited(points, name, energy):
    write('DS_Kennlinien/%s.txt' % name, lines(points))
    write('DE_Kennlinien/%s.txt' % name, lines(energy))


PROSPECTIVE = [1000, 2000, 5000, 10000, 20000, 50000, 100000, 200000]


def power(x0, y0, x1, y1):
    """The power law through (x0, y0) and (x1, y1)."""
    return lambda x: y0 * (x / x0) ** (math.log(y1 / y0) / math.log(x1 / x0))


def curve(f, xs=PROSPECTIVE):
    return [(x, f(x)) for x in xs]


limited(curve(power(1000, 2000, 100000, 17500))[:-1], '3VA2_100_55kA', curve(power(1000, 2e4, 100000, 9e5))[:-1])
limited(curve(power(1000, 2000, 100000, 20000))[:-1], '3VL2_160_40kA', curve(power(1000, 3e4, 100000, 1.8e6))[:-1])
limited(curve(lambda x: 2.1 * x)[:-1], '3WL1_1600_66kA', curve(lambda x: 0.03 * x * x)[:-1])
MCB_PROSPECTIVE = [100, 300, 1000, 3000, 6000, 10000]
limited(curve(power(100, 200, 10000, 3200), MCB_PROSPECTIVE), '5SY_B16_6kA', curve(power(300, 3e3, 10000, 3.6e4), MCB_PROSPECTIVE[1:]))
limited(curve(power(100, 200, 10000, 4200), MCB_PROSPECTIVE), '5SY_C32_6kA', curve(power(300, 6e3, 10000, 6e4), MCB_PROSPECTIVE[1:]))
limited(curve(power(1000, 2000, 50000, 5500)), '3NA_gG_63', curve(power(1000, 1.5e4, 120000, 3e4)))
limited(curve(power(1000, 2000, 50000, 11000)), '3NA_gG_160', curve(power(1000, 1.5e5, 120000, 2.5e5)))
limited(curve(power(1000, 2000, 31500, 5000), PROSPECTIVE[:6]), '3GD1_40', curve(power(1000, 5e3, 31500, 1.2e4), PROSPECTIVE[:6]))
