#!/usr/bin/env python3
"""One-off dependency flattener (stdlib only).

Computes the runtime closure of tools/roots.txt the way Gradle would (highest version wins, forced
versions from tools/force.txt, Gradle-metadata constraints and Kotlin-multiplatform "available-at"
redirects to the -android / -jvm variant), and writes tools/deps.xml: one fully pinned
<dependency> per line, each with a *:* exclusion, `<type>aar</type>` for AARs, sorted by groupId:artifactId.

POMs, Gradle .module files and artifacts are fetched into ~/.m2 by `mvn dependency:resolve` run on
throw-away poms in a scratch dir (default /tmp/resolve-work); nothing else touches the network.

Usage:
  python3 tools/resolve.py                    # resolve, write tools/deps.xml, print the report
  python3 tools/resolve.py --verify           # ... and resolve deps.xml in a throw-away pom
  python3 tools/resolve.py --versions G:A ... # print the versions the registry serves (maven-metadata)
  python3 tools/resolve.py --why G:A          # also print who asked for G:A at which version

roots.txt : one G:A:V per line ('#' comments).
force.txt : one REGEX=VERSION per line, REGEX full-matched against "group:artifact"; VERSION 'max' aligns
            every matching module of the closure to the highest version selected among them. Forces are applied
            after highest-version-wins; the first matching line wins.

Rules implemented:
  * only compile/runtime scoped, non-optional POM dependencies are followed (test/provided/system/import and
    optional ones are skipped); POM <exclusions> are honoured along the path; a module's version is the highest
    one asked for by the modules reached at their selected versions (iterated to a fixpoint), then force.txt;
  * versions and scopes come from the POM, its parents (properties, dependencyManagement, inherited
    dependencies) and imported BOMs; ${...} properties are interpolated; a hard range [x] means x, another
    range the highest served version inside it;
  * Gradle-metadata (.module) dependencyConstraints of a reached module count as requests for modules that are
    in the graph anyway (that is how AndroidX aligns e.g. savedstate-ktx with savedstate); --no-constraints off;
  * a module whose Gradle metadata sends its JVM runtime variant elsewhere (available-at: KMP root such as
    koin-core, kotlinx-coroutines-core, lifecycle-common 2.9, room-runtime 2.8 ...) is replaced by that variant
    (-android preferred when its POM is served, else -jvm); a platform variant asked for directly (foo-jvm in
    another variant's POM) is sent back to its root (.module "component"), so foo-android and foo-jvm are
    never both kept;
  * POM relocations are followed;
  * after resolution each artifact is downloaded: .aar when served (or POM packaging aar) -> <type>aar</type>,
    else .jar; dropped are modules with no jar/aar, jars without classes, aars without classes and without
    resources (empty <resources/> does not count; -ktx shells, KMP roots), and artifacts most of whose classes
    are in android-all; classes that two kept artifacts both contain are reported.
"""
import argparse
import collections
import functools
import json
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
M2 = os.path.expanduser('~/.m2/repository')
WORK = '/tmp/resolve-work'
EXCL = ('<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
        '</exclusion></exclusions>')
FOLLOW_SCOPES = ('compile', 'runtime')


def log(*a):
    print(*a, file=sys.stderr, flush=True)


# ----------------------------------------------------------------------------------------------- versions
_SPECIAL = {'dev': 0, 'rc': 2, 'snapshot': 3, 'final': 4, 'ga': 5, 'release': 6, 'sp': 7}


def _parts(v):
    out = []
    for chunk in re.split(r'[.\-_+]', v):
        out += [p for p in re.findall(r'\d+|[^\d]+', chunk)]
    return out


def vcmp(a, b):
    """Gradle's version ordering (close enough): numeric parts numerically, numbers above words,
    dev < other words < rc < snapshot < final < ga < release < sp, 1.0 > 1.0-alpha01, 1.0.1 > 1.0."""
    pa, pb = _parts(a), _parts(b)
    for x, y in zip(pa, pb):
        if x == y:
            continue
        xd, yd = x.isdigit(), y.isdigit()
        if xd and yd:
            if int(x) != int(y):
                return -1 if int(x) < int(y) else 1
            continue
        if xd != yd:
            return 1 if xd else -1
        rx, ry = _SPECIAL.get(x.lower(), 1), _SPECIAL.get(y.lower(), 1)
        if rx != ry:
            return -1 if rx < ry else 1
        if x != y:
            return -1 if x < y else 1
    if len(pa) == len(pb):
        return 0
    longer, sign = (pa, 1) if len(pa) > len(pb) else (pb, -1)
    extra = longer[min(len(pa), len(pb))]
    return sign if extra.isdigit() else -sign


vkey = functools.cmp_to_key(vcmp)


def vmax(vs):
    return max(vs, key=vkey)


def parse_requested(v, where, served=None):
    """A POM/.module version string -> (version, note). A hard range [x] means x; any other range takes the
    highest version the registry serves inside it (served(): list of versions), else its closed bound."""
    v = v.strip()
    if not v or v[0] not in '[(':
        return v, None
    m = re.fullmatch(r'([\[(])\s*([^,\])]*)\s*(?:,\s*([^\])]*)\s*)?([\])])', v)
    if not m:
        return None, 'unparsable version %r in %s' % (v, where)
    lo_incl, lo, hi, hi_incl = m.group(1) == '[', m.group(2).strip(), m.group(3), m.group(4) == ']'
    if hi is None:  # [x]
        return lo, None
    hi = hi.strip()

    def inside(x):
        if lo and (vcmp(x, lo) < 0 or (vcmp(x, lo) == 0 and not lo_incl)):
            return False
        if hi and (vcmp(x, hi) > 0 or (vcmp(x, hi) == 0 and not hi_incl)):
            return False
        return True
    cands = [x for x in (served() if served else []) if inside(x)]
    if cands:
        return vmax(cands), 'range %s in %s -> %s (highest served inside)' % (v, where, vmax(cands))
    if hi and hi_incl:
        return hi, 'range %s in %s -> %s (nothing served inside; upper bound)' % (v, where, hi)
    return lo, 'range %s in %s -> %s (nothing served inside; lower bound)' % (v, where, lo)


# ----------------------------------------------------------------------------------------------- files
def apath(g, a, v, ext):
    return os.path.join(M2, *g.split('.'), a, v, '%s-%s.%s' % (a, v, ext))


class Fetcher:
    """Downloads (g, a, v, ext) files with mvn, in batches, remembering what the registry does not serve."""

    def __init__(self, work, offline=False):
        self.work = work
        self.offline = offline
        os.makedirs(work, exist_ok=True)
        self.missing_file = os.path.join(work, 'missing.json')
        try:
            self.missing = set(json.load(open(self.missing_file)))
        except (OSError, ValueError):
            self.missing = set()
        self.runs = 0

    @staticmethod
    def key(item):
        return ':'.join(item)

    def have(self, item):
        return os.path.exists(apath(*item))

    def known_missing(self, item):
        return self.key(item) in self.missing

    def fetch(self, items):
        todo = sorted({i for i in items if not self.have(i) and not self.known_missing(i)})
        if not todo or self.offline:
            return
        for i in range(0, len(todo), 300):
            self._run(todo[i:i + 300])
        json.dump(sorted(self.missing), open(self.missing_file, 'w'), indent=0)

    def _run(self, chunk):
        self.runs += 1
        d = os.path.join(self.work, 'fetch')
        os.makedirs(d, exist_ok=True)
        deps = ''.join(
            '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
            '<type>%s</type>%s</dependency>\n' % (g, a, v, ext, EXCL) for g, a, v, ext in chunk)
        write_pom(os.path.join(d, 'pom.xml'), deps, packaging='pom')
        log('  mvn: fetching %d file(s)...' % len(chunk))
        r = subprocess.run(['mvn', '-B', '-q', 'dependency:resolve'], cwd=d,
                           stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        with open(os.path.join(self.work, 'mvn-%03d.log' % self.runs), 'w') as f:
            f.write(r.stdout)
        got = [i for i in chunk if self.have(i)]
        for i in chunk:
            if not self.have(i):
                self.missing.add(self.key(i))
        if r.returncode != 0 and not got and 'Could not find artifact' not in r.stdout \
                and 'could not be resolved' not in r.stdout:
            sys.exit('mvn failed (see %s/mvn-%03d.log)' % (self.work, self.runs))

    def versions(self, g, a):
        """Versions served for g:a (maven-metadata, fetched by resolving the range [0,) with mvn)."""
        meta = os.path.join(M2, *g.split('.'), a, 'maven-metadata-central.xml')
        if not os.path.exists(meta) and not self.offline:
            d = os.path.join(self.work, 'meta')
            os.makedirs(d, exist_ok=True)
            write_pom(os.path.join(d, 'pom.xml'),
                      '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>[0,)</version>'
                      '<type>pom</type>%s</dependency>' % (g, a, EXCL), packaging='pom')
            subprocess.run(['mvn', '-B', '-q', 'dependency:resolve'], cwd=d,
                           stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
        if not os.path.exists(meta):
            return []
        return sorted(set(re.findall(r'<version>([^<]+)</version>', open(meta).read())), key=vkey)


def write_pom(path, deps, packaging='jar'):
    with open(path, 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>\n'
                '<groupId>tmp.resolve</groupId><artifactId>tmp</artifactId><version>1</version>'
                '<packaging>%s</packaging>\n<dependencies>\n%s</dependencies></project>\n' % (packaging, deps))


# ----------------------------------------------------------------------------------------------- POM model
class Missing(Exception):
    def __init__(self, items):
        super().__init__(items)
        self.items = set(items)


class NotServed(Exception):
    pass


def _xml(path):
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError:
        txt = open(path, encoding='utf-8', errors='replace').read()
        txt = re.sub(r'&(?!(amp|lt|gt|quot|apos|#\d+|#x[0-9a-fA-F]+);)', '&amp;', txt)
        root = ET.fromstring(txt.encode())
    for el in root.iter():
        if isinstance(el.tag, str) and '}' in el.tag:
            el.tag = el.tag.split('}', 1)[1]
    return root


def _t(el, name):
    c = el.find(name)
    return c.text.strip() if c is not None and c.text is not None else None


def _dep(el):
    d = {k: _t(el, k) for k in ('groupId', 'artifactId', 'version', 'type', 'classifier', 'scope', 'optional')}
    d['exclusions'] = [(_t(x, 'groupId') or '*', _t(x, 'artifactId') or '*')
                       for x in el.findall('exclusions/exclusion')]
    return d


class Pom:
    def __init__(self, store, g, a, v):
        p = apath(g, a, v, 'pom')
        if not os.path.exists(p):
            if store.fetcher.known_missing((g, a, v, 'pom')):
                raise NotServed('%s:%s:%s' % (g, a, v))
            raise Missing([(g, a, v, 'pom')])
        x = _xml(p)
        self.parent = None
        par = x.find('parent')
        if par is not None:
            self.parent = store.pom(_t(par, 'groupId'), _t(par, 'artifactId'), _t(par, 'version'))
        self.g = _t(x, 'groupId') or (self.parent.g if self.parent else g)
        self.a = _t(x, 'artifactId') or a
        self.v = _t(x, 'version') or (self.parent.v if self.parent else v)
        self.packaging = _t(x, 'packaging') or 'jar'
        props = dict(self.parent.props) if self.parent else {}
        pe = x.find('properties')
        if pe is not None:
            for c in pe:
                if isinstance(c.tag, str):
                    props[c.tag] = (c.text or '').strip()
        for pre in ('project.', 'pom.', ''):
            props[pre + 'groupId'] = self.g
            props[pre + 'artifactId'] = self.a
            props[pre + 'version'] = self.v
            props[pre + 'packaging'] = self.packaging
        if self.parent:
            for pre in ('project.parent.', 'parent.'):
                props[pre + 'groupId'] = self.parent.g
                props[pre + 'artifactId'] = self.parent.a
                props[pre + 'version'] = self.parent.v
        self.props = props
        # raw (uninterpolated) entries, parent's first; interpolated in this POM's context
        self.raw_dm = (list(self.parent.raw_dm) if self.parent else []) + \
            [_dep(d) for d in x.findall('dependencyManagement/dependencies/dependency')]
        self.raw_deps = (list(self.parent.raw_deps) if self.parent else []) + \
            [_dep(d) for d in x.findall('dependencies/dependency')]
        rel = x.find('distributionManagement/relocation')
        self.relocation = None
        if rel is not None:
            self.relocation = (self.interp(_t(rel, 'groupId')) or self.g,
                               self.interp(_t(rel, 'artifactId')) or self.a,
                               self.interp(_t(rel, 'version')) or self.v)
        self.store = store
        self._dm = None

    def interp(self, s):
        if s is None:
            return None
        for _ in range(10):
            n = re.sub(r'\$\{([^}]+)\}', lambda m: self.props.get(m.group(1), m.group(0)), s)
            if n == s:
                break
            s = n
        return s

    def _idep(self, d):
        e = {k: self.interp(v) if isinstance(v, str) else v for k, v in d.items()}
        e['exclusions'] = [(self.interp(g), self.interp(a)) for g, a in d['exclusions']]
        return e

    @staticmethod
    def mkey(d):
        return (d['groupId'], d['artifactId'], d.get('type') or 'jar', d.get('classifier') or '')

    def dm(self):
        if self._dm is None:
            dm, imports = {}, []
            for d in map(self._idep, self.raw_dm):
                if d.get('scope') == 'import' and (d.get('type') or 'jar') == 'pom':
                    imports.append(d)
                else:
                    dm[self.mkey(d)] = d  # later (child) entries override the parent's
            for d in imports:
                bom = self.store.pom(d['groupId'], d['artifactId'], d['version'])
                for k, e in bom.dm().items():
                    dm.setdefault(k, e)
            self._dm = dm
        return self._dm

    def deps(self):
        dm = self.dm()
        out = {}
        for d in map(self._idep, self.raw_deps):
            m = dm.get(self.mkey(d))
            if m:
                for k in ('version', 'scope', 'optional'):
                    if not d.get(k) and m.get(k):
                        d[k] = m[k]
                if not d['exclusions'] and m['exclusions']:
                    d['exclusions'] = m['exclusions']
            out[self.mkey(d)] = d  # the child's declaration overrides an inherited one
        return list(out.values())


class Module:
    """Gradle module metadata (.module): KMP redirects and dependency constraints of the runtime variant."""

    def __init__(self, path):
        j = json.load(open(path))
        self.targets = []
        self.constraints = []
        c = j.get('component') or {}
        # a platform variant (e.g. foo-jvm) points back to its KMP root with component.url
        self.component = (c['group'], c['module'], c['version']) if c.get('url') else None
        seen = set()
        for v in j.get('variants', []):
            at = v.get('attributes', {})
            if at.get('org.gradle.usage') != 'java-runtime':
                continue
            if at.get('org.gradle.category', 'library') != 'library':
                continue
            plat = at.get('org.jetbrains.kotlin.platform.type')
            av = v.get('available-at')
            if av:
                if plat not in (None, 'jvm', 'androidJvm'):
                    continue
                android = plat == 'androidJvm' or v['name'].lower().startswith('android') \
                    or av['module'].endswith('-android')
                t = (0 if android else 1, av['group'], av['module'], av['version'])
                if t not in seen:
                    seen.add(t)
                    self.targets.append(t)
            else:
                for c in v.get('dependencyConstraints', []):
                    ver = c.get('version') or {}
                    req = ver.get('strictly') or ver.get('requires') or ver.get('prefers')
                    if req:
                        self.constraints.append((c['group'], c['module'], req))
        self.targets.sort()


class Store:
    def __init__(self, fetcher, use_constraints=True):
        self.fetcher = fetcher
        self.use_constraints = use_constraints
        self._poms = {}
        self._mods = {}
        self.notes = []

    def pom(self, g, a, v):
        k = (g, a, v)
        if k not in self._poms:
            self._poms[k] = Pom(self, g, a, v)  # Missing / NotServed propagate, nothing cached
        return self._poms[k]

    def module(self, g, a, v):
        k = (g, a, v)
        if k not in self._mods:
            p = apath(g, a, v, 'module')
            if os.path.exists(p):
                self._mods[k] = Module(p)
            elif self.fetcher.known_missing((g, a, v, 'module')):
                self._mods[k] = None
            else:
                raise Missing([(g, a, v, 'module')])
        return self._mods[k]

    def preferred(self, g, a, v, mod):
        """The served runtime variant a KMP root sends to (-android first, then -jvm), or None."""
        need = []
        for _, tg, ta, tv in mod.targets:
            it = (tg, ta, tv, 'pom')
            if self.fetcher.have(it):
                if not need:
                    return (tg, ta, tv)
            elif not self.fetcher.known_missing(it):
                need.append(it)
        if need:
            raise Missing(need)
        return None

    def edges(self, g, a, v):
        """[(kind, g, a, requested_version, exclusions)] for the node g:a:v.
        kind: 'dep' (POM dependency), 'variant' (KMP root -> variant), 'collapse' (variant -> its KMP root),
        'reloc' (POM relocation), 'constraint' (.module dependencyConstraints)."""
        p = self.pom(g, a, v)
        if p.relocation and p.relocation != (g, a, v):
            return [('reloc',) + p.relocation + ([],)]
        mod = self.module(g, a, v)
        out = []
        if mod and mod.component and mod.component[:2] != (g, a):
            # foo-jvm asked for directly (by another variant's POM): let the family's root pick the variant,
            # so foo-android and foo-jvm never both end up on the class path
            rg, ra, rv = mod.component
            try:
                self.pom(rg, ra, rv)
                rmod = self.module(rg, ra, rv)
            except NotServed:
                rmod = None
            if rmod and rmod.targets:
                pref = self.preferred(rg, ra, rv, rmod)
                if pref and pref[:2] != (g, a):
                    return [('collapse', rg, ra, rv, [])]
        if mod and mod.targets:
            pref = self.preferred(g, a, v, mod)
            if pref:
                return [('variant',) + pref + ([],)]
        if mod and mod.targets:
            self.notes.append('%s:%s:%s: no variant of %s is served; using its POM' %
                              (g, a, v, [t[2] for t in mod.targets]))
        for d in p.deps():
            scope = d.get('scope') or 'compile'
            if scope not in FOLLOW_SCOPES or (d.get('optional') or '').lower() == 'true':
                continue
            if d.get('classifier'):
                self.notes.append('%s:%s:%s: skipped dependency with classifier %s:%s:%s' %
                                  (g, a, v, d['groupId'], d['artifactId'], d['classifier']))
                continue
            ver = d.get('version')
            if not ver or '${' in ver or '${' in (d['groupId'] + d['artifactId']):
                self.notes.append('%s:%s:%s: dependency %s:%s has no usable version (%r), skipped' %
                                  (g, a, v, d['groupId'], d['artifactId'], ver))
                continue
            rv, note = parse_requested(ver, '%s:%s:%s' % (g, a, v),
                                       functools.partial(self.fetcher.versions, d['groupId'], d['artifactId']))
            if note:
                self.notes.append(note)
            if rv:
                out.append(('dep', d['groupId'], d['artifactId'], rv, d['exclusions']))
        if self.use_constraints and mod:
            for cg, ca, cv in mod.constraints:
                rv, _ = parse_requested(cv, '%s:%s:%s constraint' % (g, a, v))
                if rv:
                    out.append(('constraint', cg, ca, rv, []))
        return out


# ----------------------------------------------------------------------------------------------- resolution
def excluded(g, a, excl):
    for eg, ea in excl:
        if (eg == '*' or eg == g) and (ea == '*' or ea == a):
            return True
    return False


class Forces:
    def __init__(self, path):
        self.rules = []
        if path and os.path.exists(path):
            for line in open(path):
                line = line.split('#', 1)[0].strip()
                if line:
                    rx, ver = line.rsplit('=', 1)
                    self.rules.append((re.compile(rx.strip()), ver.strip()))

    def rule(self, ga):
        for rx, ver in self.rules:
            if rx.fullmatch(ga):
                return rx, ver
        return None

    def apply(self, sel):
        out = dict(sel)
        groups = collections.defaultdict(list)
        for ga in sel:
            r = self.rule('%s:%s' % ga)
            if r:
                groups[r].append(ga)
        for (rx, ver), gas in groups.items():
            v = vmax([sel[ga] for ga in gas]) if ver == 'max' else ver
            for ga in gas:
                out[ga] = v
        return out


def traverse(store, roots, sel):
    """One pass over the graph with the current selection. Returns (requests, reached, need, unserved)."""
    store.notes = []                             # only the last (final) pass counts
    reqs = collections.defaultdict(set)          # ga -> {versions asked for by real edges}
    creqs = collections.defaultdict(set)         # ga -> {versions asked for by constraints}
    why = collections.defaultdict(set)           # ga -> {(version, 'by g:a:v')}
    reached = {}                                 # ga -> version expanded
    kinds = {}                                   # ga -> 'shell' (KMP root redirected / relocated)
    visited = collections.defaultdict(list)      # ga -> [exclusion sets]
    need, unserved = set(), set()
    queue = collections.deque()
    for g, a, v in roots:
        reqs[(g, a)].add(v)
        why[(g, a)].add((v, 'root'))
        queue.append(((g, a), frozenset()))

    def version(ga):
        if ga in sel:
            return sel[ga]
        return vmax(reqs[ga])

    while queue:
        ga, excl = queue.popleft()
        if any(e <= excl for e in visited[ga]):
            continue
        visited[ga].append(excl)
        v = version(ga)
        reached[ga] = v
        try:
            edges = store.edges(ga[0], ga[1], v)
        except Missing as m:
            need |= m.items
            continue
        except NotServed as e:
            unserved.add('%s (needed for %s:%s:%s)' % (e, ga[0], ga[1], v) if str(e) != '%s:%s:%s' % (ga + (v,))
                         else str(e))
            continue
        for kind, g, a, rv, dex in edges:
            cga = (g, a)
            if kind == 'constraint':
                creqs[cga].add(rv)
                why[cga].add((rv, 'constraint from %s:%s:%s' % (ga + (v,))))
                continue
            if kind in ('variant', 'reloc', 'collapse'):
                kinds[ga] = kind
            if excluded(g, a, excl):
                continue
            reqs[cga].add(rv)
            why[cga].add((rv, '%s %s:%s:%s' % ({'variant': 'variant of', 'reloc': 'relocated from',
                                                'collapse': 'family root of'}.get(kind, 'by'), *ga, v)))
            queue.append((cga, excl | frozenset(dex)))
    # constraints count only for modules that are in the graph through a real edge
    for ga in list(creqs):
        if ga in reqs:
            reqs[ga] |= creqs[ga]
    return reqs, reached, kinds, why, need, unserved


def resolve(store, roots, forces):
    sel = {}
    history = []
    for it in range(60):
        while True:
            reqs, reached, kinds, why, need, unserved = traverse(store, roots, sel)
            need = {n for n in need if not store.fetcher.known_missing(n)}
            if not need:
                break
            # also ask for the .module of every new POM (and the POM of every new .module)
            extra = set()
            for g, a, v, ext in need:
                extra.add((g, a, v, 'pom'))
                extra.add((g, a, v, 'module'))
            store.fetcher.fetch(need | extra)
        new = forces.apply({ga: vmax(vs) for ga, vs in reqs.items() if ga in reached})
        log('round %d: %d modules' % (it + 1, len(new)))
        if new == sel:
            return sel, reqs, reached, kinds, why, unserved
        key = tuple(sorted(new.items()))
        if key in history:
            log('WARNING: selection oscillates; taking the union with the highest versions')
            merged = dict(sel)
            for ga, v in new.items():
                merged[ga] = vmax([v, merged.get(ga, v)])
            sel = forces.apply(merged)
            continue
        history.append(key)
        sel = new
    sys.exit('no fixpoint after 60 rounds')


# ----------------------------------------------------------------------------------------------- artifacts
def classes_of(path):
    """(set of class names, has real res/assets/jni) for a jar or an aar."""
    names, other = set(), False

    def from_jar(zf):
        for n in zf.namelist():
            if n.endswith('.class') and not n.endswith('module-info.class') and not n.startswith('META-INF/'):
                names.add(n[:-6])
    with zipfile.ZipFile(path) as z:
        if path.endswith('.aar'):
            import io
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(z.read(n))) as j:
                        from_jar(j)
                elif (n.startswith('res/') or n.startswith('assets/') or n.startswith('jni/')) \
                        and not n.endswith('/'):
                    if re.fullmatch(r'res/values[^/]*/[^/]+\.xml', n):
                        # an empty <resources/> (left in -ktx shells) is no content
                        body = z.read(n).decode('utf-8', 'replace')
                        body = re.sub(r'<\?xml[^>]*\?>|<!--.*?-->', '', body, flags=re.S)
                        if not re.search(r'<resources[^>]*>\s*<(?!/)', body):
                            continue
                    other = True
        else:
            from_jar(z)
    return names, other


def main():
    ap = argparse.ArgumentParser(description=__doc__.split('\n\n')[0])
    ap.add_argument('--roots', default=os.path.join(HERE, 'roots.txt'))
    ap.add_argument('--force', default=os.path.join(HERE, 'force.txt'))
    ap.add_argument('--out', default=os.path.join(HERE, 'deps.xml'))
    ap.add_argument('--work', default=WORK)
    ap.add_argument('--offline', action='store_true', help='use only what is in ~/.m2')
    ap.add_argument('--no-constraints', action='store_true', help='ignore Gradle-metadata constraints')
    ap.add_argument('--android-all', default='org.robolectric:android-all:15-robolectric-14663667-2',
                    help="G:A:V of the framework jar; artifacts whose classes it holds are dropped ('' = skip)")
    ap.add_argument('--verify', action='store_true', help='resolve deps.xml in a throw-away pom afterwards')
    ap.add_argument('--versions', nargs='*', metavar='G:A', help='print served versions and exit')
    ap.add_argument('--why', action='append', default=[], metavar='G:A')
    args = ap.parse_args()

    fetcher = Fetcher(args.work, args.offline)
    if args.versions:
        for ga in args.versions:
            g, a = ga.split(':')[:2]
            print(ga, ' '.join(fetcher.versions(g, a)) or '(none served)')
        return

    roots = []
    for line in open(args.roots):
        line = line.split('#', 1)[0].strip()
        if line:
            g, a, v = line.split(':')[:3]
            roots.append((g, a, v))
    forces = Forces(args.force)
    store = Store(fetcher, not args.no_constraints)

    # 1. roots must be served
    fetcher.fetch({(g, a, v, e) for g, a, v in roots for e in ('pom', 'module')})
    bad = [r for r in roots if not fetcher.have(r + ('pom',))]
    for g, a, v in bad:
        log('ROOT NOT SERVED: %s:%s:%s; served: %s' % (g, a, v, ' '.join(fetcher.versions(g, a)) or 'none'))
    if bad:
        sys.exit('fix roots.txt first')

    # 2. resolve
    sel, reqs, reached, kinds, why, unserved = resolve(store, roots, forces)
    nodes = {ga: sel[ga] for ga in reached}

    # 3. artifacts
    want = set()
    for (g, a), v in nodes.items():
        want |= {(g, a, v, 'aar'), (g, a, v, 'jar')}
    fetcher.fetch(want)
    entries, dropped, contents = [], [], {}
    for (g, a), v in sorted(nodes.items()):
        if kinds.get((g, a)) == 'collapse':
            dropped.append('%s:%s:%s: platform variant replaced by the one its KMP root prefers' % (g, a, v))
            continue
        try:
            p = store.pom(g, a, v)
            packaging = p.packaging
        except (Missing, NotServed):
            dropped.append('%s:%s:%s: POM not served' % (g, a, v))
            continue
        aar, jar = fetcher.have((g, a, v, 'aar')), fetcher.have((g, a, v, 'jar'))
        if aar and (packaging == 'aar' or not jar):
            ext = 'aar'
        elif jar:
            ext = 'jar'
        else:
            dropped.append('%s:%s:%s: no jar/aar (%s%s)' % (g, a, v, 'packaging ' + packaging,
                                                            ', KMP root' if kinds.get((g, a)) else ''))
            continue
        names, other = classes_of(apath(g, a, v, ext))
        if not names and not other:
            dropped.append('%s:%s:%s: %s holds no classes%s%s' % (
                g, a, v, ext, ' and no resources' if ext == 'aar' else '',
                ' (KMP root shell)' if kinds.get((g, a)) else ''))
            continue
        contents[(g, a)] = names
        entries.append((g, a, v, ext))

    # 4. android-all
    framework = set()
    if args.android_all:
        fg, fa, fv = args.android_all.split(':')
        fetcher.fetch({(fg, fa, fv, 'jar')})
        if fetcher.have((fg, fa, fv, 'jar')):
            framework, _ = classes_of(apath(fg, fa, fv, 'jar'))
        else:
            log('WARNING: %s not served; android-all check skipped' % args.android_all)
    kept, fw_notes = [], []
    for e in entries:
        names = contents[e[:2]]
        inter = names & framework
        if names and len(inter) * 2 > len(names):
            dropped.append('%s:%s:%s: %d of its %d classes are in android-all' % (e[:3] + (len(inter), len(names))))
            continue
        if inter:
            fw_notes.append('%s:%s:%s: %d class(es) also in android-all, e.g. %s' %
                            (e[:3] + (len(inter), sorted(inter)[0])))
        kept.append(e)

    # 5. same classes in two artifacts
    owner = collections.defaultdict(list)
    for e in kept:
        for n in contents[e[:2]]:
            owner[n].append('%s:%s' % e[:2])
    dup = collections.Counter()
    example = {}
    for n, o in owner.items():
        if len(o) > 1:
            k = tuple(sorted(o))
            dup[k] += 1
            example.setdefault(k, n)

    # 6. write
    kept.sort(key=lambda e: '%s:%s' % e[:2])
    with open(args.out, 'w') as f:
        for g, a, v, ext in kept:
            f.write('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s'
                    '</dependency>\n' % (g, a, v, '<type>aar</type>' if ext == 'aar' else '', EXCL))

    # 7. report
    print('# %d entries written to %s (%d aar, %d jar)' % (len(kept), args.out,
                                                          sum(e[3] == 'aar' for e in kept),
                                                          sum(e[3] == 'jar' for e in kept)))
    for g, a, v, ext in kept:
        vs = reqs.get((g, a), set())
        extra = ''
        if vs and (len(vs) > 1 or v not in vs):
            extra = '   (asked: %s%s)' % (', '.join(sorted(vs, key=vkey)),
                                         '; forced' if forces.rule('%s:%s' % (g, a)) else '')
        print('%s:%s:%s%s%s' % (g, a, v, ' (aar)' if ext == 'aar' else '', extra))
    if dropped:
        print('\n# dropped')
        print('\n'.join('  ' + d for d in dropped))
    if unserved:
        print('\n# NOT SERVED (needed by the closure)')
        print('\n'.join('  ' + u for u in sorted(unserved)))
    if fw_notes:
        print('\n# overlap with android-all (kept)')
        print('\n'.join('  ' + n for n in fw_notes))
    if dup:
        print('\n# same classes in two kept artifacts')
        for k, n in sorted(dup.items()):
            print('  %s: %d class(es), e.g. %s' % (' + '.join(k), n, example[k]))
    if store.notes:
        print('\n# notes')
        print('\n'.join('  ' + n for n in sorted(set(store.notes))))
    for ga in args.why:
        g, a = ga.split(':')
        print('\n# why %s (selected %s)' % (ga, sel.get((g, a))))
        for v, by in sorted(why.get((g, a), ()), key=lambda t: (vkey(t[0]), t[1])):
            print('  %s  %s' % (v, by))
    with open(os.path.join(args.work, 'why.json'), 'w') as f:
        json.dump({'%s:%s' % ga: sorted('%s <- %s' % t for t in s) for ga, s in why.items()}, f, indent=1)

    # 8. verify
    if args.verify:
        d = os.path.join(args.work, 'verify')
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
        write_pom(os.path.join(d, 'pom.xml'), open(args.out).read())
        r = subprocess.run(['mvn', '-B', '-q', 'dependency:copy-dependencies', '-DoutputDirectory=' + d + '/lib'],
                           cwd=d, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        n = len(os.listdir(os.path.join(d, 'lib'))) if os.path.isdir(os.path.join(d, 'lib')) else 0
        print('\n# verify: mvn dependency:copy-dependencies in %s -> exit %d, %d files' % (d, r.returncode, n))
        if r.returncode:
            print(r.stdout[-4000:])
            sys.exit(1)


if __name__ == '__main__':
    main()
