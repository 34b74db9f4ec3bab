"""Recomputes the README's left-out table from scratch: compiles, leaves out the files with errors,
and repeats until the build compiles (mvn -o, so the dependencies must be resolved once first).
Usage, from the repository root: python3 build/left_out.py ."""
import re, subprocess, sys, os
tree = sys.argv[1]; os.chdir(tree)
ROW = re.compile(r'^\| `(src/[^`]+)`')
def head():
    lines = open('README.md').read().split('\n')
    return '\n'.join(l for l in lines if not ROW.match(l)).rstrip('\n') + '\n'
def why(err):
    if re.search(r'\b(i0|g0|a0|b0|u0|k1|l1|b2|z0|c7|a7)\b|[Cc]ompos|Composer', err):
        return 'open: Compose in Java (#26)'
    if re.search(r'_\d\b|Intrinsics|NullChecks|EmptySet|Lambda\b|UnitValue|\bmoshi\b|\bjson\b|functions|\boj\b|\bzj\b|\bak\b|\bkk\b', err):
        return 'open: shortened or renamed library name (#3)'
    if re.search(r'com\.(google|mapbox)|mapsforge|gms', err):
        return 'open: needs a stand-in for an SDK that can\'t run here'
    return 'open: missing class or member (its job\'s issue)'
# A file that stays out has its reason in build/left_out_reasons.txt
# ("path<TAB>reason" lines); the others get the reason their first error suggests.
REASONS = dict(l.rstrip('\n').split('\t', 1) for l in open('build/left_out_reasons.txt', encoding='utf-8')
               if '\t' in l and not l.startswith('#')) if os.path.exists('build/left_out_reasons.txt') else {}
rows = {}
base = head()
it = 0
while True:
    it += 1
    open('README.md', 'w').write(base + ''.join(f'| `{f}` | {e} | {w} |\n' for f, (e, w) in sorted(rows.items())))
    r = subprocess.run(['mvn', '-B', '-q', '-o', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open(f'/tmp/fixpoint{it}.log', 'w').write(out)
    if r.returncode == 0:
        print('compiles after', it, 'runs;', len(rows), 'left out'); break
    new = {}
    for m in re.finditer(r'^\[ERROR\] (/\S+?\.(?:kt|java))(?::\[(\d+),\d+\]|: \((\d+), \d+\)) (?:error: )?(.*)$(?:\n\s*symbol:\s*(.*)$)?', out, re.M):
        rel = re.sub(r'^.*/(generated-sources/app|src/main/java)/', 'src/main/java/', m.group(1))
        msg = m.group(4).strip() + ((': ' + m.group(5).strip()) if m.group(5) else '')
        msg = msg.replace('|', '\\|').replace('`', "'")[:140]
        if rel.startswith('src/main/java/') and rel not in rows and rel not in new:
            new[rel] = (msg, REASONS.get(rel, why(msg)))
    if not new:
        print('errors that name no source file; see /tmp/fixpoint%d.log' % it); sys.exit(1)
    print('run', it, 'leaves out', len(new), flush=True)
    rows.update(new)
