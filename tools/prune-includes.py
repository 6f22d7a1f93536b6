#!/usr/bin/env python3
"""Compiles pom.xml's includes as Maven does (javac with the source roots as sourcepath) and, while javac fails,
drops from the includes every included file that reaches a failing one. First: mvn dependency:build-classpath
-Dmdep.outputFile=target/cp.txt. Run from the project root after adding files to the includes."""
import re, subprocess, os, sys
os.chdir(os.environ.get('ROOT', subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip()))
ROOTS = ['001_com/src/main/java', '002_com/src/main/java', 'stubs/src/main/java']
def includes():
    return re.findall(r'<include>([^<]*)</include>', open('pom.xml').read())
def write(inc):
    pom = open('pom.xml').read()
    body = ''.join('            <include>%s</include>\n' % i for i in sorted(inc))
    pom = re.sub(r'(<includes>\n).*?(          </includes>)', lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
def path(i):
    for r in ROOTS:
        if os.path.exists(r + '/' + i): return r + '/' + i
excluded = set()
for rnd in range(10):
    inc = [i for i in includes() if path(i)]
    open('target/prune-files.txt', 'w').write('\n'.join(path(i) for i in inc))
    subprocess.run('rm -rf target/prune-classes; mkdir -p target/prune-classes', shell=True)
    r = subprocess.run('javac -J-Xmx4g -J-Xss64m -nowarn -encoding UTF-8 -Xmaxerrs 100000 -verbose -cp "$(cat target/cp.txt)" '
                       '-sourcepath %s -d target/prune-classes @target/prune-files.txt' % ':'.join(ROOTS), shell=True, capture_output=True, text=True)
    out = r.stdout + r.stderr
    errs = set(re.findall(r'^(\S+\.java):\d+: error', out, re.M))
    if r.returncode == 0:
        print('compiles; dropped', len(excluded), 'includes'); break
    parsed = set(re.findall(r'\[parsing started SimpleFileObject\[' + re.escape(os.getcwd()) + r'/(\S+?)\]\]', out))
    parsed |= {a + '/' + b for a, b in re.findall(r'\[parsing started DirectoryFileObject\[(\S+?):(\S+?)\]\]', out)}
    def fqn(p):
        rel = p
        for r in ROOTS:
            if p.startswith(r + '/'): rel = p[len(r) + 1:]
        rel = rel[:-5].split('$')[0]
        return rel.rsplit('/', 1)[0].replace('/', '.'), rel.rsplit('/', 1)[-1]
    info = {}
    for p in parsed | set(errs):
        if not os.path.exists(p): continue
        t = open(p, errors='replace').read()
        info[p] = (fqn(p)[0], set(re.findall(r'\w+', t)), set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)\s*;', t, re.M)), t)
    taintfiles = set(errs)
    queue = list(errs)
    while queue:
        e = queue.pop()
        pk, nm = fqn(e)
        full = pk + '.' + nm
        for p, (fpk, words, imps, t) in info.items():
            if p in taintfiles or nm not in words: continue
            if fpk == pk or full in imps or (pk + '.*') in imps or any(i.startswith(full + '.') for i in imps) or full in t:
                taintfiles.add(p); queue.append(p)
    drop = {i for i in inc if path(i) in taintfiles}
    print('round', rnd, 'errors in', len(errs), 'files; dropping', len(drop), 'of', len(inc))
    if not drop:
        print(out[-2000:]); sys.exit(1)
    excluded |= drop
    write(set(inc) - drop)
open('target/pruned.txt', 'w').write('\n'.join(sorted(excluded)))
